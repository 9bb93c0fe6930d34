package com.torlanix.module.shoppingcart.ui.checksalepage.reachqty;

import com.torlanix.data.model.salepage.SalePageShort;
import com.torlanix.module.shoppingcart.ui.checksalepage.reachqty.item.ReachQtyItem;

/**
 * One of the promotion's products, a cell of the two-column grid.
 */
public final class ReachQtySalePageItem implements ReachQtyItem {
    public final SalePageShort salePage;

    public ReachQtySalePageItem(SalePageShort salePage) {
        this.salePage = salePage;
    }

    @Override
    public int getViewType() {
        return VIEW_TYPE_SALE_PAGE;
    }
}
