/*
 * Holds a LayoutTemplateItem built by ItemFactory1004 together with its ThemeComponent1004; the
 * name is a snapshot taken from the component at construction.
 */
package com.torlanix.shopapp.theme.item;

import com.torlanix.ac.item.LayoutTemplateItem;
import com.torlanix.ac.item.ListItem;
import com.torlanix.shopapp.theme.component.ThemeComponent;
import com.torlanix.shopapp.theme.component.ThemeComponent1004;

public final class ThemeItem1004 implements ThemeItem {

    public LayoutTemplateItem data;

    private String name;
    private ThemeComponent1004 component;

    public ThemeItem1004(LayoutTemplateItem data, ThemeComponent1004 component) {
        this.data = data;
        this.component = component;
        this.name = component.getAdCodeOrName();
    }

    @Override
    public final String getName() {
        return this.name;
    }

    @Override
    public final ThemeComponent getComponent() {
        return this.component;
    }

    @Override
    public final ListItem getData() {
        // Returns the same LayoutTemplateItem that was passed in, which is also exposed through
        // the public data field, so changes made through either are seen by both.
        return this.data;
    }

    @Override
    public final int getType() {
        return 1004;
    }
}
