package com.torlanix.data.model.cms.model.data

/**
 * Shape of a product card image: height divided by width, 1.0 for a square.
 */
class CmsProductCardEdge(
    val heightWidthRatio: Double
)
