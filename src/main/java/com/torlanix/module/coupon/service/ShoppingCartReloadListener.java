/*
 * Callback that receives the shopping cart after a reload.
 */
package com.torlanix.module.coupon.service;

import com.torlanix.data.model.shoppingcart.v4.ShoppingCartV4;

public interface ShoppingCartReloadListener {

    void onReloaded(ShoppingCartV4 shoppingCart);

}
