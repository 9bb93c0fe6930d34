package com.torlanix.module.shoppingcart.ui.checksalepage.reachqty.item;

/**
 * A row of the reach-quantity screen; its view type picks the row's view holder.
 */
public interface ReachQtyItem {
    int VIEW_TYPE_HEADER = 0;
    int VIEW_TYPE_DIVIDER = 1;
    int VIEW_TYPE_RULE = 2;
    int VIEW_TYPE_TITLE = 3;
    int VIEW_TYPE_SALE_PAGE = 4;

    int getViewType();
}
