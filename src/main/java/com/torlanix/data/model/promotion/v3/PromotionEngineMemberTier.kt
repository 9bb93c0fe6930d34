package com.torlanix.data.model.promotion.v3

/**
 * A member tier that a promotion is for.
 */
data class PromotionEngineMemberTier(
    val crmShopMemberCardId: Int = 0,
    val crmShopMemberCardName: String = ""
)
