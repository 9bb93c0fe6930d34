package com.torlanix.data.model.promotion.v3

/**
 * A basket as the promotion engine calculates it.
 */
data class PromotionEngineCalculateRequest(
    val promotionId: Int = 0,
    val shopId: Int = 0,
    val salePageList: MutableList<PromotionEngineCalculateSalePage> = mutableListOf()
)
