/*
 * Binds a PromotionMarginItem row by wrapping the row view in a ShippingAreaDropdown tied to the
 * item's saleItem.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.viewholder;

import android.view.View;

import com.torlanix.module.shoppingcart.ui.checksalepage.CheckSalePageAdapter;
import com.torlanix.module.shoppingcart.ui.checksalepage.PromotionMarginItem;
import com.torlanix.module.shoppingcart.ui.checksalepage.shippingarea.ShippingAreaDropdown;

public final class ConfigViewHolder extends CheckSalePageAdapter.ItemViewHolder<PromotionMarginItem> {
    public ConfigViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(PromotionMarginItem data) {
        ShippingAreaDropdown llShippingAreaDropdown = new ShippingAreaDropdown(
                data.saleItem, itemView);
        // Each bind builds a fresh dropdown and re-attaches it, so saleItem ends up pointing at
        // the view this holder shows now.
        data.saleItem.attachView(llShippingAreaDropdown);
    }
}
