package com.torlanix.module.shoppingcart.ui.checksalepage.reachqty.item;

/**
 * The title over the promotion's products.
 */
public final class ReachQtyTitleItem implements ReachQtyItem {
    @Override
    public int getViewType() {
        return VIEW_TYPE_TITLE;
    }
}
