/*
 * Adds no behaviour: the constructor passes the template component to ThemeComponent, and only
 * this type marks the carousel.
 */
package com.torlanix.shopapp.theme.component;

import com.torlanix.data.model.shopapp.home.ShopHomeTemplateComponent;

/**
 * Carousel of layout templates (SpCarousel).
 */
public final class ThemeComponent1001 extends ThemeComponent {

    public ThemeComponent1001(ShopHomeTemplateComponent component) {
        super(component);
    }
}
