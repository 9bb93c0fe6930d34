package com.torlanix.module.shoppingcart.callback;

/**
 * Told when the cart could not be loaded and is treated as empty.
 */
public interface CartEmptyListener {
    void onCartEmpty();
}
