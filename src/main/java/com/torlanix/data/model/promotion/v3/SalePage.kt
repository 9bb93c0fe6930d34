package com.torlanix.data.model.promotion.v3

import java.math.BigDecimal

/**
 * A product of a promotion as its detail lists it (rank: its place among the best sellers, 0 none).
 */
data class SalePage(
    val salePageId: Int = 0,
    val title: String = "",
    val salePageImageUrl: String = "",
    val price: BigDecimal = BigDecimal.ZERO,
    val suggestPrice: BigDecimal = BigDecimal.ZERO,
    val isSoldOut: Boolean = false,
    val rank: Int = 0
)
