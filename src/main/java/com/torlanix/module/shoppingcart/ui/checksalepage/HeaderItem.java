/*
 * A header row of view type 1 that holds a title. getValue returns the margin given in dp at
 * construction, without converting it.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage;

import com.torlanix.base.modules.session.CartItem;

public class HeaderItem implements CartItem {

    private String title;
    private int value;
    private int viewType;

    public HeaderItem(String title, int marginDp) {
        this.title = title;
        this.value = marginDp;
        this.viewType = 1;
    }

    @Override
    public final int getViewType() { return this.viewType;
    }

    @Override
    public final int getValue() {
        return this.value;
    }
}
