/*
 * Binds a SoldOutSalePageWrapper row through the SalePageItemView in its layout, handing that view
 * the wrapper, the listener given at construction and the constant 4.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.viewholder;

import com.torlanix.R;

import android.view.View;

import com.torlanix.module.shoppingcart.ui.SalePageItemView;
import com.torlanix.module.shoppingcart.ui.checksalepage.CheckSalePageAdapter;
import com.torlanix.module.shoppingcart.ui.checksalepage.CheckSalePageAdapter2;
import com.torlanix.module.shoppingcart.ui.checksalepage.wrapper.SoldOutSalePageWrapper;

public final class SalePageItemViewHolder extends CheckSalePageAdapter.ItemViewHolder<SoldOutSalePageWrapper> {
    private SalePageItemView salePageItemView;
    private CheckSalePageAdapter2.SalePageListener presenter;

    public SalePageItemViewHolder(View itemView, CheckSalePageAdapter2.SalePageListener presenter) {
        super(itemView);
        this.presenter = presenter;
        salePageItemView = (SalePageItemView) itemView.findViewById(R.id.shoppingcart_salepage_item_view);
    }

    @Override
    public void bind(SoldOutSalePageWrapper data) {
        super.bind(data);
        // 4 is the code this holder passes; the simple holder uses 7 and the shipping-type holder
        // picks among 3, 5, 6, 20 and 22.
        salePageItemView.bind(data, presenter, 4);
    }
}
