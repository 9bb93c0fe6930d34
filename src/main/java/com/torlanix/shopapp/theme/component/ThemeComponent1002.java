package com.torlanix.shopapp.theme.component;

import com.torlanix.data.model.shopapp.home.ShopHomeTemplateComponent;

/**
 * Flipper of the coupons and promotions that apply (PromotionFlipper).
 */
public final class ThemeComponent1002 extends ThemeComponent {

    public ThemeComponent1002(ShopHomeTemplateComponent component) {
        super(component);
    }
}
