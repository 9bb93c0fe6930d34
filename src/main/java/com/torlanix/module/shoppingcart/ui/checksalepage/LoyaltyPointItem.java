/*
 * A loyalty point row of view type 13 that wraps the cart data. getValue returns the deliveryFee
 * argument the constructor received.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage;

import com.torlanix.base.modules.session.CartItem;
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartData;

public final class LoyaltyPointItem implements CartItem {
    public ShoppingCartData shoppingCartData;
    private int value;
    private int viewType;

    public LoyaltyPointItem(ShoppingCartData shoppingCartData, int deliveryFee) {
        this.shoppingCartData = shoppingCartData;
        this.value = deliveryFee;
        this.viewType = 13;
    }

    @Override
    public final int getViewType() { return this.viewType;
    }

    @Override
    public final int getValue() {
        return this.value;
    }

    /**
     * A missing loyalty point block counts as not in use, so a cart with no points data gives
     * false instead of failing.
     */
    public final boolean isLoyaltyPointUsing() {
        return this.shoppingCartData.getLoyaltyPoint() != null ? this.shoppingCartData.getLoyaltyPoint().isUsing() : false;
    }
}
