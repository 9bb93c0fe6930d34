/*
 * Holds nothing beyond ThemeComponent; SideBarAdapter creates one for each ranking row and pairs
 * it with that row's index.
 */
package com.torlanix.shopapp.theme.component;

import com.torlanix.data.model.shopapp.home.ShopHomeTemplateComponent;

/**
 * Hot sale ranking product (HotSaleRank).
 */
public final class ThemeComponent1010 extends ThemeComponent {

    public ThemeComponent1010(ShopHomeTemplateComponent component) {
        super(component);
    }
}
