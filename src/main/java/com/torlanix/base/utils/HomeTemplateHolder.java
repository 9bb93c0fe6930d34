package com.torlanix.base.utils;

import com.torlanix.data.model.shopapp.home.ShopHomeTemplate;

/**
 * Holds the shop home's theme template, read at start from the raw theme JSON.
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
