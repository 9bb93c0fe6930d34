/*
 * Only the subclass type differs, and the constructor hands the template component straight to
 * ThemeComponent.
 */
package com.torlanix.shopapp.theme.component;

import com.torlanix.data.model.shopapp.home.ShopHomeTemplateComponent;

/**
 * Image templates, two per row (SpImage).
 */
public final class ThemeComponent1008 extends ThemeComponent {

    public ThemeComponent1008(ShopHomeTemplateComponent component) {
        super(component);
    }
}
