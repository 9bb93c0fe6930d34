package com.torlanix.data.model.promotion.v3

import java.math.BigDecimal

/**
 * The promotion engine's result for a basket: the totals, the condition reached and the next one.
 */
data class PromotionEngineCalculateData(
    val totalPrice: BigDecimal? = null,
    val totalOriginalPrice: BigDecimal? = null,
    val promotionConditionTitle: String? = null,
    val promotionDiscountTitle: String? = null,
    val recommendConditionTitle: String? = null,
    val tags: String? = null,
    val isReachedDiscountThreshold: Boolean = false
)
