/*
 * Pairs one DisplayShippingTypeList with a selected flag for a list row. The flag takes Java's
 * default of false and is written only within this package; outside code reads it through
 * isSelected.
 */
package com.torlanix.module.shoppingcart.ui.checkoutanddelivery;

import com.torlanix.data.model.shoppingcart.v4.DisplayShippingTypeList;

public final class ShippingTypeItem {
    boolean selected;

    DisplayShippingTypeList shippingType;

    public ShippingTypeItem(DisplayShippingTypeList shippingType) {
        this.shippingType = shippingType;
    }

    public DisplayShippingTypeList getShippingType() {
        return shippingType;
    }

    public boolean isSelected() {
        return selected;
    }
}
