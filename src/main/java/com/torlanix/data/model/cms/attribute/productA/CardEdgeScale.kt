package com.torlanix.data.model.cms.attribute.productA

/**
 * Shape of a product card as "width:height" (for example "1:1", "3:4").
 */
class CardEdgeScale(
    val ratio: String? = null
)
