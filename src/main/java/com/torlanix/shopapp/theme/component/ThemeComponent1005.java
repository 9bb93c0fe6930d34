package com.torlanix.shopapp.theme.component;

import com.torlanix.data.model.shopapp.home.ShopHomeTemplateComponent;

/**
 * Hot spot text templates, two per row (SpHotSpotXText).
 */
public final class ThemeComponent1005 extends ThemeComponent {

    public ThemeComponent1005(ShopHomeTemplateComponent component) {
        super(component);
    }
}
