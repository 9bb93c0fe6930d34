package com.torlanix.shopapp.theme.component;

import com.torlanix.data.model.shopapp.home.ShopHomeTemplateComponent;

/**
 * Product template cards, two per row (SpThemeXPd).
 */
public final class ThemeComponent1006 extends ThemeComponent {

    public ThemeComponent1006(ShopHomeTemplateComponent component) {
        super(component);
    }
}
