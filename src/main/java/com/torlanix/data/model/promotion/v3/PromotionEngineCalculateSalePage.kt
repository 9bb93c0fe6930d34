package com.torlanix.data.model.promotion.v3

import java.math.BigDecimal

/**
 * One product line of a promotion-engine basket, as sent for the promotion's calculation: the
 * sale page and SKU, the quantity and what the basket shows of it (the basket reads the price,
 * picture, SKU and title under the names below).
 */
data class PromotionEngineCalculateSalePage(
    var AddToCartSalePrice: BigDecimal? = null,
    var qty: Int = 0,
    var salePageId: Long = 0,
    var saleProductSKUId: Long = 0,
    var pictureObjectUrl: String? = null,
    var saleProductSKUPropertyValue: String? = null,
    var title: String? = null,
    var maxQty: Int = 0,
    var salePagePromotionTags: List<String>? = null
) {
    val price: BigDecimal get() = AddToCartSalePrice ?: BigDecimal.ZERO
    val salePageImageUrl: String get() = pictureObjectUrl.orEmpty()
    val skuDisplayTitle: String get() = saleProductSKUPropertyValue.orEmpty()
    val saleProductTitle: String? get() = title
}
