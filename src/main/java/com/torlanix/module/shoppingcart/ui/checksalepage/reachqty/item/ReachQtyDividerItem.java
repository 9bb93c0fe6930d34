/*
 * A row with no data, whose view type makes the adapter inflate the divider layout.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.reachqty.item;

public final class ReachQtyDividerItem implements ReachQtyItem {
    @Override
    public int getViewType() {
        return VIEW_TYPE_DIVIDER;
    }
}
