/*
 * Carries no state of its own; SideBarAdapter wraps the component in one of these for each info
 * module row.
 */
package com.torlanix.shopapp.theme.component;

import com.torlanix.data.model.shopapp.home.ShopHomeTemplateComponent;

/**
 * Info module (blog) article (SpBlog).
 */
public final class ThemeComponent1009 extends ThemeComponent {

    public ThemeComponent1009(ShopHomeTemplateComponent component) {
        super(component);
    }
}
