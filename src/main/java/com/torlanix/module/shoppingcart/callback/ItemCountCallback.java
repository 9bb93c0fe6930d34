package com.torlanix.module.shoppingcart.callback;

/**
 * Receives the cart's item count as the server's string.
 */
public interface ItemCountCallback {
    void onItemCount(String count);
}
