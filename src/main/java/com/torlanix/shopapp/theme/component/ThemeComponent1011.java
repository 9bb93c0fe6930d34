package com.torlanix.shopapp.theme.component;

import com.torlanix.data.model.shopapp.home.ShopHomeTemplateComponent;

/**
 * Recommended sale page of the recommended categories (SpRcmdCatOfficial).
 */
public final class ThemeComponent1011 extends ThemeComponent {

    public ThemeComponent1011(ShopHomeTemplateComponent component) {
        super(component);
    }
}
