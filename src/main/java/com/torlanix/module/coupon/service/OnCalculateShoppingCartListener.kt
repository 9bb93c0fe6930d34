/*
 * Callback contract that hands a ShoppingCartV4 to its implementer through onCalculated.
 */
package com.torlanix.module.coupon.service

import com.torlanix.data.model.shoppingcart.v4.ShoppingCartV4

interface OnCalculateShoppingCartListener {
    fun onCalculated(shoppingCartV4: ShoppingCartV4);
}
