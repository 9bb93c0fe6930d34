/*
 * Pairs a CouponPromotionItem with a ThemeComponent1002 and exposes both through ThemeItem;
 * getType always returns 1002.
 */
package com.torlanix.shopapp.theme.item;

import com.torlanix.ac.item.CouponPromotionItem;
import com.torlanix.ac.item.ListItem;
import com.torlanix.shopapp.theme.component.ThemeComponent;
import com.torlanix.shopapp.theme.component.ThemeComponent1002;

public final class ThemeItem1002 implements ThemeItem {

    public CouponPromotionItem data;

    private String name;
    private ThemeComponent1002 component;

    public ThemeItem1002(CouponPromotionItem data, ThemeComponent1002 component) {
        this.data = data;
        this.component = component;
        // The name is taken once from the component here (AdCode if non-empty, else ComponentName)
        // and is never recomputed.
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
        // Fixed tag for this class, which lets callers tell item variants apart.
        return 1002;
    }
}
