/*
 * Wraps a ShopHomeTemplateComponent for theme home-page items and derives the display key that
 * each ThemeItem stores as its name when it is constructed.
 */
package com.torlanix.shopapp.theme.component;

import com.torlanix.base.utils.StringUtils;
import com.torlanix.data.model.shopapp.home.ShopHomeTemplateComponent;

/**
 * 此 class 為 theme 首頁商品列的基類，包含Component的一些ADCode或ComponentName。
 */
public abstract class ThemeComponent {

    protected ShopHomeTemplateComponent component;

    public ThemeComponent(ShopHomeTemplateComponent component) {
        this.component = component;
    }

    public final String getComponentName() {
        return component.ComponentName;
    }

    /**
     * Prefers AdCode, and falls back to ComponentName when StringUtils.isEmpty reports AdCode
     * empty.
     */
    public String getAdCodeOrName() {
        if (!StringUtils.isEmpty(component.AdCode)) {
            return component.AdCode;
        }
        return component.ComponentName;
    }

}
