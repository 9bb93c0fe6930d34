package com.torlanix.event

import java.math.BigDecimal

/**
 * Posted on the EventBus when the SKU sheet of a promotion chose a SKU and quantity for its
 * basket (nothing goes into the cart yet).
 */
class BasketSkuEvent(
    val skuId: Int,
    val qty: Int,
    val skuPropertyName: String,
    val price: BigDecimal,
    val salePageTitle: String
)
