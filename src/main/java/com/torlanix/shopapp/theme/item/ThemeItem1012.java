/*
 * Theme item that holds only its component and its name; getData returns null, so anything reading
 * its ListItem must handle null.
 */
package com.torlanix.shopapp.theme.item;

import com.torlanix.ac.item.InfoModuleItem;
import com.torlanix.ac.item.ListItem;
import com.torlanix.shopapp.theme.component.ThemeComponent;
import com.torlanix.shopapp.theme.component.ThemeComponent1012;

public final class ThemeItem1012 implements ThemeItem {

    // 此項目沒有 ListItem 資料，傳入的 data 不會保存
    private ListItem data = null;
    /**
     * Public here, unlike in the other variants, so it can be replaced after construction, and
     * getComponent returns whatever it currently holds.
     */
    public ThemeComponent1012 component;
    private String name;

    public ThemeItem1012(InfoModuleItem data, ThemeComponent1012 component) {
        this.component = component;
        // The name is derived from the component once here, using AdCode first and then
        // ComponentName.
        this.name = component.getAdCodeOrName();
    }

    @Override
    public final ListItem getData() {
        return this.data;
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
    public final int getType() {
        return 1012;
    }
}
