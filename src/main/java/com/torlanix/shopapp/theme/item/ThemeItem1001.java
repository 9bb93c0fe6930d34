/*
 * Pairs a LayoutListItem with a ThemeComponent1001. The name is fixed at construction from the
 * component's AdCode or ComponentName, and getType always reports 1001.
 */
package com.torlanix.shopapp.theme.item;

import com.torlanix.ac.item.LayoutListItem;
import com.torlanix.ac.item.ListItem;
import com.torlanix.data.model.layout.LayoutTemplateData;
import com.torlanix.shopapp.theme.component.ThemeComponent;
import com.torlanix.shopapp.theme.component.ThemeComponent1001;

public final class ThemeItem1001 implements ThemeItem {

    public LayoutTemplateData layoutTemplate;

    public LayoutListItem data;

    public String name;
    private ThemeComponent1001 component;

    public ThemeItem1001(LayoutListItem data, ThemeComponent1001 component) {

        this.data = data;
        this.component = component;
        // Computed once here; getName returns this stored value, so it reflects the component's
        // fields as they were at construction.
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
        return this.data;
    }

    @Override
    public final int getType() {
        return 1001;
    }
}
