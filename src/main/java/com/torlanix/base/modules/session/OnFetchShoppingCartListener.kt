/*
 * Callback invoked with a fetched ShoppingCartV4, which is never null.
 */
package com.torlanix.base.modules.session

import com.torlanix.data.model.shoppingcart.v4.ShoppingCartV4

interface OnFetchShoppingCartListener {
    fun onFetchShoppingCart(shoppingCartV4: ShoppingCartV4)
}
