package com.torlanix.module.shoppingcart.callback;

/**
 * Told when the sold-out (or otherwise removed) items have all been removed from the cart.
 */
public interface SoldOutCallback {
    void onSuccess();
}
