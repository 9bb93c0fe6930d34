package com.torlanix.data.model.promotion.v3

/**
 * The promotion engine's kinds of promotion; only the grouped one shows its groups as tabs.
 */
enum class PromotionEngineTypeEnum {
    DiscountReachPriceWithRate,
    DiscountReachQtyWithPrice,
    DiscountReachGroupsPiece
}
