package com.torlanix.module.promotion.ui.basket;

/**
 * Told as the basket's lines go into the cart: each sale page as its request starts, then the
 * summary of the server's messages (empty when all went in).
 */
public interface BasketActionCallback {

    void onBasketChanged(String message);

    void onBuyNow(long salePageId);
}
