package com.torlanix.shopapp.theme.component;

import com.torlanix.data.model.shopapp.home.ShopHomeTemplateComponent;

/**
 * Banner templates shown one per row (SpBanner).
 */
public final class ThemeComponent1007 extends ThemeComponent {

    public ThemeComponent1007(ShopHomeTemplateComponent component) {
        super(component);
    }
}
