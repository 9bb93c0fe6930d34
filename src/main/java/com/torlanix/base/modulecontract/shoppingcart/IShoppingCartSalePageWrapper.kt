package com.torlanix.base.modulecontract.shoppingcart

import com.torlanix.data.model.shoppingcart.v4.SelectedDeliveryPeriod

/**
 * A sale page row of the shopping cart, as the cart data manager updates it.
 */
interface IShoppingCartSalePageWrapper {

    val isInsufficientPoints: Boolean

    val skuId: Long

    val selectedDeliveryPeriod: SelectedDeliveryPeriod?
}
