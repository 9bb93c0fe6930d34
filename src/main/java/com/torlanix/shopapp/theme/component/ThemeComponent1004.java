package com.torlanix.shopapp.theme.component;

import com.torlanix.data.model.shopapp.home.ShopHomeTemplateComponent;

/**
 * Hot spot advertisement templates, two per row (SpHotSpotXAd).
 */
public final class ThemeComponent1004 extends ThemeComponent {

    public ThemeComponent1004(ShopHomeTemplateComponent component) {
        super(component);
    }
}
