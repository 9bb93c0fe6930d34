/*
 * Forwards checkbox changes to the given listener and, on an info tap, shows the cart's loyalty
 * point prompt in the view.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.loyaltypoint;

import com.torlanix.data.model.shoppingcart.v4.ShoppingCartData;

public final class LoyaltyPointPresenterImpl implements LoyaltyPointContract.LoyaltyPointPresenter {

    private LoyaltyPointContract.CheckedListener listener;

    public ShoppingCartData cartData;

    public LoyaltyPointContract.LoyaltyPointView view;

    public LoyaltyPointPresenterImpl(ShoppingCartData cartData, LoyaltyPointContract.CheckedListener listener) {
        this.cartData = cartData;
        this.listener = listener;
    }

    @Override
    public void onCheckedChanged(boolean isChecked) {
        this.listener.onCheckedChanged(isChecked);
    }

    @Override
    public void onInfoClick() {
        // view is a public field with no null check here, so it must be set before the info icon
        // can be tapped.
        this.view.showPromptDialog(cartData.getLoyaltyPoint().getPrompt());
    }
}
