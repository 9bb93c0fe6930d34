package com.torlanix.module.shoppingcart.utils;

/**
 * Logger of the cart's choices; it keeps nothing (the analytics calls log the choices).
 */
public final class ShoppingCartLogger {
}
