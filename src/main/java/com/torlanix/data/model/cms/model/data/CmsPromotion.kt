package com.torlanix.data.model.cms.model.data

/**
 * One promotion of the ActivityB module. detail is the promotion's display text (its name);
 * promotionType tells a promotion-engine promotion from the older kind.
 */
class CmsPromotion(
    val promotionId: String,
    val displayType: Int,
    val isShowOnly: Boolean,
    val detail: String,
    val promotionType: String,
    val startTime: Long,
    val endTime: Long
) {
    val id: Int
        get() = promotionId.toIntOrNull() ?: 0

    val name: String
        get() = detail

    val isPromotionEngine: Boolean
        get() = promotionType == PROMOTION_ENGINE

    companion object {
        const val PROMOTION_ENGINE = "PromotionEngine"
    }
}
