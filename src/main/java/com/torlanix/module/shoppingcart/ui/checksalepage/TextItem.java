/*
 * A text row of view type 2 that holds a string. getValue returns the dp margin passed in,
 * unconverted, just as HeaderItem does apart from its view type.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage;

import com.torlanix.base.modules.session.CartItem;

public class TextItem implements CartItem {

    private String text;
    private int value;
    private int viewType;

    public TextItem(String text, int marginDp) {
        this.text = text;
        this.value = marginDp;
        this.viewType = 2;
    }

    @Override
    public final int getViewType() { return this.viewType;
    }

    @Override
    public final int getValue() {
        return this.value;
    }
}
