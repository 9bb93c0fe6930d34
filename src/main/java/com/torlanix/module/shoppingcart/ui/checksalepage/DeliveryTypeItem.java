/*
 * A cart row that holds a delivery type, its price, its sale-page groups and optional shipping
 * display data. Its view type is fixed at 8, and getValue returns the dp margin passed to the
 * constructor.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage;

import androidx.annotation.Nullable;

import com.torlanix.base.modules.session.CartItem;
import com.torlanix.data.model.shoppingcart.v4.DeliveryTypeList;
import com.torlanix.data.model.shoppingcart.v4.DisplayShippingTypeList;
import com.torlanix.data.model.shoppingcart.v4.SalePageGroupList;

import java.math.BigDecimal;
import java.util.List;

public final class DeliveryTypeItem implements CartItem {
    public DeliveryTypeList deliveryType;
    private int viewType;
    public BigDecimal price;
    public List<SalePageGroupList> salePageGroups;
    /**
     * Can be null, as the constructor's annotation allows.
     */
    public DisplayShippingTypeList displayShippingType;
    private int marginDp;

    public DeliveryTypeItem(DeliveryTypeList deliveryType, BigDecimal price, List<SalePageGroupList> salePageGroups, @Nullable DisplayShippingTypeList displayShippingType, int marginDp) {
        this.deliveryType = deliveryType;
        this.viewType = 8;
        this.price = price;
        this.salePageGroups = salePageGroups;
        this.displayShippingType = displayShippingType;
        this.marginDp = marginDp;
    }

    @Override
    public final int getViewType() {
        return this.viewType;
    }

    @Override
    public final int getValue() {
        // Returns the raw dp count, whereas DpSpacerItem and TicketSpacerItem convert to pixels
        // before returning.
        return this.marginDp;
    }
}
