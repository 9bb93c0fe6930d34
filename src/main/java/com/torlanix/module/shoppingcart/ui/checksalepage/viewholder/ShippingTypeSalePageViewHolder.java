/*
 * Binds a SalePageCheckItem row through the layout's SalePageItemView, choosing the third bind
 * argument from the sale page's shipping type. The raw value from salePageList is turned into a
 * SaleProductShippingTypeDef by from. The switch then maps each listed type to one constant and
 * returns right after the single bind call.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.viewholder;

import com.torlanix.R;

import android.view.View;

import com.torlanix.data.model.shoppingcart.v4.SaleProductShippingTypeDef;
import com.torlanix.module.shoppingcart.ui.SalePageItemView;
import com.torlanix.module.shoppingcart.ui.checksalepage.CheckSalePageAdapter;
import com.torlanix.module.shoppingcart.ui.checksalepage.CheckSalePageAdapter2;
import com.torlanix.module.shoppingcart.ui.checksalepage.SalePageCheckItem;

public final class ShippingTypeSalePageViewHolder extends CheckSalePageAdapter.ItemViewHolder<SalePageCheckItem> {

    private CheckSalePageAdapter2.SalePageListener presenter;
    public SalePageItemView salePageItemView;

    public ShippingTypeSalePageViewHolder(View itemView, CheckSalePageAdapter2.SalePageListener presenter) {
        super(itemView);
        this.presenter = presenter;
        salePageItemView = (SalePageItemView) itemView.findViewById(R.id.shoppingcart_salepage_item_view);
    }

    @Override
    public void bind(SalePageCheckItem data) {
        super.bind(data);
        SaleProductShippingTypeDef typeDef = SaleProductShippingTypeDef.from(data.salePageList.getSaleProductShippingTypeDef());
        // Example: a PreOrderWithWorkingDay page binds with 5, and a CustomerAppointment page
        // binds with 3, the same as Normal. A type not listed makes no bind call at all.
        switch (typeDef) {
            case CustomMade:
                salePageItemView.bind(data, presenter, 6);
                return;
            case CustomerAppointment:
            case Normal:
                salePageItemView.bind(data, presenter, 3);
                return;
            case PartialPickup:
                salePageItemView.bind(data, presenter, 22);
                return;
			case PreOrderWithStartDate:
            case PreOrderWithWorkingDay:
			case PreOrderWithStartDateAndEndDate:
                salePageItemView.bind(data, presenter, 5);
                return;
            // Last case, so it needs no return.
            case RegularOrder:
                salePageItemView.bind(data, presenter, 20);

        }
    }
}
