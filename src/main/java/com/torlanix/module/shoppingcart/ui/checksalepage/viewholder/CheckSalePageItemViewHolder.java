/*
 * Binds one sale page row of the check-sale-page list. bind casts the cart item to its wrapper
 * type and lets the base holder bind it first. It then passes the item, the listener kept from the
 * constructor and a fixed value of 17 to the row's SalePageItemView.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.viewholder;

import com.torlanix.R;

import android.view.View;

import com.torlanix.base.modules.session.CartItem;
import com.torlanix.module.shoppingcart.ui.SalePageItemView;
import com.torlanix.module.shoppingcart.ui.checksalepage.CheckSalePageAdapter;
import com.torlanix.module.shoppingcart.ui.checksalepage.CheckSalePageAdapter2.SalePageListener;
import com.torlanix.module.shoppingcart.ui.checksalepage.wrapper.UnreachPurchaseExtraAmountSalePageWrapper;

public final class CheckSalePageItemViewHolder extends CheckSalePageAdapter.ItemViewHolder {
    private SalePageListener presenter;
    private SalePageItemView salePageItemView;

    @Override
    public final void bind(CartItem cartItem) {
        // Only UnreachPurchaseExtraAmountSalePageWrapper rows may reach this holder; any other CartItem throws
        // ClassCastException here.
        UnreachPurchaseExtraAmountSalePageWrapper item = (UnreachPurchaseExtraAmountSalePageWrapper) cartItem;
        super.bind(item);
        salePageItemView.bind(item, this.presenter, 17);
    }

    public CheckSalePageItemViewHolder(View itemView, SalePageListener presenter) {
        super(itemView);
        this.presenter = presenter;
        // The listener is stored once so that every later bind hands the same one to the row view.
        salePageItemView = itemView.findViewById(R.id.shoppingcart_salepage_item_view);
    }
}
