package com.torlanix.module.shoppingcart.ui.checksalepage.viewholder;

import com.torlanix.base.modules.session.CartItem;

/**
 * The cart's gift-coupon row (view type 24): how many gift coupons are selected.
 */
public final class EcouponSelectedCountItem implements CartItem {
    private final int selectedCount;

    public EcouponSelectedCountItem(int selectedCount) {
        this.selectedCount = selectedCount;
    }

    @Override
    public int getViewType() {
        return 24;
    }

    /**
     * The number of selected gift coupons.
     */
    @Override
    public int getValue() {
        return selectedCount;
    }
}
