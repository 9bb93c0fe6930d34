package com.torlanix.base.modulecontract.shoppingcart

import com.torlanix.data.model.shoppingcart.v4.SelectedDeliveryPeriod

/**
 * A sale page row of the shopping cart, as the cart data manager updates it: the page and SKU
 * it stands for and the quantity and delivery period chosen on it.
 */
interface IShoppingCartSalePageWrapper {

    val isInsufficientPoints: Boolean

    val salePageId: Int

    val skuId: Long

    val qty: Int

    val selectedDeliveryPeriod: SelectedDeliveryPeriod?
}
