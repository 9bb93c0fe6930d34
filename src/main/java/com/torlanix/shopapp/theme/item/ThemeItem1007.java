/*
 * Wraps a LayoutTemplateItem and a ThemeComponent1007 built by ItemFactory1007, plus the position
 * that factory received; getType always returns 1007.
 */
package com.torlanix.shopapp.theme.item;

import com.torlanix.ac.item.LayoutTemplateItem;
import com.torlanix.ac.item.ListItem;
import com.torlanix.shopapp.theme.component.ThemeComponent;
import com.torlanix.shopapp.theme.component.ThemeComponent1007;

public final class ThemeItem1007 implements ThemeItem {

    public LayoutTemplateItem data;

    private String name;
    private ThemeComponent1007 component;

    /**
     * Set only by the constructor and read by no method here; callers read the field directly.
     */
    public int position;

    public ThemeItem1007(LayoutTemplateItem data, ThemeComponent1007 component, int position) {
        this.data = data;
        this.component = component;
        // The name is fixed here from the component's AdCode, or from its ComponentName when
        // AdCode is empty.
        this.name = component.getAdCodeOrName();
        this.position = position;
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
        return this.data;
    }

    @Override
    public final int getType() {
        return 1007;
    }
}
