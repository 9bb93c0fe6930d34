/*
 * Pairs one DisplayPayType with a selected flag for a list row. The flag starts false and can be
 * written only by code in this package; other code reads it through isSelected.
 */
package com.torlanix.module.shoppingcart.ui.checkoutanddelivery;

import com.torlanix.data.model.shoppingcart.v4.DisplayPayType;

public final class PayTypeItem {
    boolean selected = false;

    DisplayPayType payType;

    public PayTypeItem(DisplayPayType payType) {
        this.payType = payType;
    }

    public boolean isSelected() {
        return selected;
    }

    public DisplayPayType getPayType() {
        return payType;
    }
}
