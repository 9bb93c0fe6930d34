package com.torlanix.module.shoppingcart.callback;

/**
 * Told when the server has answered a removal from the cart.
 */
public interface RemoveItemCallback {
    void onSuccess();
}
