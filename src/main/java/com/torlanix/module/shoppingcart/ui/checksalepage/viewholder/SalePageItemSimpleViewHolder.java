/*
 * Binds an UnMappingSalePageWrapper row by delegating all drawing to the SalePageItemView found in
 * the layout, passing along the listener supplied at construction.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.viewholder;

import com.torlanix.R;

import android.view.View;

import com.torlanix.module.shoppingcart.ui.SalePageItemView;
import com.torlanix.module.shoppingcart.ui.checksalepage.CheckSalePageAdapter;
import com.torlanix.module.shoppingcart.ui.checksalepage.CheckSalePageAdapter2;
import com.torlanix.module.shoppingcart.ui.checksalepage.wrapper.UnMappingSalePageWrapper;

public final class SalePageItemSimpleViewHolder extends CheckSalePageAdapter.ItemViewHolder<UnMappingSalePageWrapper> {
    private SalePageItemView salePageItemView;
    private CheckSalePageAdapter2.SalePageListener presenter;

    public SalePageItemSimpleViewHolder(View itemView, CheckSalePageAdapter2.SalePageListener presenter) {
        super(itemView);
        this.presenter = presenter;
        salePageItemView = (SalePageItemView) itemView.findViewById(R.id.shoppingcart_salepage_item_view);
    }

    @Override
    public void bind(UnMappingSalePageWrapper data) {
        super.bind(data);
        // The constant 7 is this holder's argument to SalePageItemView.bind.
        // SalePageItemViewHolder passes 4, and ShippingTypeSalePageViewHolder chooses the value by
        // shipping type.
        salePageItemView.bind(data, presenter, 7);
    }
}
