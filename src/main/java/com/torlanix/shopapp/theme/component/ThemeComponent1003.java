package com.torlanix.shopapp.theme.component;

import com.torlanix.data.model.shopapp.home.ShopHomeTemplateComponent;

/**
 * Advertisement template shown one per row (SpThemeXAd).
 */
public final class ThemeComponent1003 extends ThemeComponent {

    public ThemeComponent1003(ShopHomeTemplateComponent component) {
        super(component);
    }
}
