/*
 * Callback with two no-argument methods reporting success or failure.
 */
package com.torlanix.module.shoppingcart.callback;

public interface ShoppingCartEventCallback {
    void onSuccess();

    void onFailure();
}
