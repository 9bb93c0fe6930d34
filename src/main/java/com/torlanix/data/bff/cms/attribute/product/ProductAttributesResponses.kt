package com.torlanix.data.bff.cms.attribute.product

import com.torlanix.data.bff.cms.attribute.common.TitleResponse
import com.torlanix.data.model.cms.attribute.common.ProductInfo
import com.torlanix.data.model.cms.attribute.productA.CardEdgeScale

/**
 * Attributes of the product modules: title, the shape of the product cards and the category the
 * products come from.
 */
class ProductAAttributesResponse(
    val title: TitleResponse? = null,
    val cardEdgeScale: CardEdgeScale? = null,
    val productInfo: ProductInfo? = null
)

typealias ProductBAttributesResponse = ProductAAttributesResponse
