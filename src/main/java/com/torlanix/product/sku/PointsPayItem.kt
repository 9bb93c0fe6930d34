package com.torlanix.product.sku

import java.math.BigDecimal

/**
 * One way to pay for a points-pay product on the SKU sheet: its option id, the text on its button,
 * the points and the price on top.
 */
class PointsPayItem(
    val pointsPayId: Int,
    val displayName: String,
    val points: Int,
    val price: BigDecimal
)
