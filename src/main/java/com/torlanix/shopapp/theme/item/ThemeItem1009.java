/*
 * Pairs an InfoModuleItem with a ThemeComponent1009. Unlike ThemeItem1012, which takes the same
 * data type, it keeps the data and returns it from getData.
 */
package com.torlanix.shopapp.theme.item;

import com.torlanix.ac.item.InfoModuleItem;
import com.torlanix.ac.item.ListItem;
import com.torlanix.shopapp.theme.component.ThemeComponent;
import com.torlanix.shopapp.theme.component.ThemeComponent1009;

public final class ThemeItem1009 implements ThemeItem {

    public InfoModuleItem data;

    private String name;
    private ThemeComponent1009 component;

    public ThemeItem1009(InfoModuleItem data, ThemeComponent1009 component) {
        this.data = data;
        this.component = component;
        // The name is computed once here and is not refreshed if the component's AdCode changes
        // later.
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
        return 1009;
    }
}
