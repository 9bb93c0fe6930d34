/*
 * Interface to reload, clear and edit the shopping cart, read its data, and register reload
 * listeners.
 */
package com.torlanix.module.coupon.service;

import com.torlanix.data.model.shoppingcart.v4.ShoppingCartData;

public interface ShoppingCartManager {

    void addReloadListener(OnCalculateShoppingCartListener listener);

    void reload(ShoppingCartReloadListener onShoppingCartReloadedListener);

    void clear();

    void removeItem(int skuId);

    ShoppingCartData getCart();
}
