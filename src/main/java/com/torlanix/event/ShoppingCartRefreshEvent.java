package com.torlanix.event;

/**
 * Posted on the EventBus when a product went into the cart from the SKU sheet, for the screens
 * that show what is in the cart.
 */
public class ShoppingCartRefreshEvent {
}
