package com.torlanix.shopapp.theme.component;

import com.torlanix.data.model.shopapp.home.ShopHomeTemplateComponent;

/**
 * Link to the whole info module list below the articles (SpBlog).
 */
public final class ThemeComponent1012 extends ThemeComponent {

    public ThemeComponent1012(ShopHomeTemplateComponent component) {
        super(component);
    }
}
