package com.torlanix.base.utils;

import com.torlanix.data.model.shopapp.home.ShopHomeTemplate;

/**
 * Holds the home page template that the app ships (read at start by AppInitializer) for the theme
 * home page; null when it could not be read.
 */
public final class HomeTemplateHolder {

    private static final HomeTemplateHolder INSTANCE = new HomeTemplateHolder();

    public ShopHomeTemplate template;

    private HomeTemplateHolder() {
    }

    public static HomeTemplateHolder getInstance() {
        return INSTANCE;
    }
}
