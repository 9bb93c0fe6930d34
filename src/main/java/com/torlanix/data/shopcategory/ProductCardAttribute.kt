package com.torlanix.data.shopcategory

import com.torlanix.category.salepagelist.toCardEdge
import com.torlanix.data.model.cms.model.data.CmsProductCardEdge

/**
 * How the product cards of a list are drawn: the card picture's "width:height" scale; square
 * when none is set.
 */
class ProductCardAttribute(
    val cardEdgeScale: String? = null
) {
    val cardEdge: CmsProductCardEdge
        get() = cardEdgeScale?.toCardEdge() ?: CmsProductCardEdge(1.0)
}
