package com.torlanix.data.model.promotion.v3

/**
 * A group of a promotion's products (a tab of the detail screen), named by its tag.
 */
data class PromotionEngineGroup(
    val tagId: String = "",
    val name: String = "",
    val description: String = ""
)
