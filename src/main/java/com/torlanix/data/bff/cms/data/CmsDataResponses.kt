/*
 * Kotlin models of the data items that the product and ActivityB modules carry. Every field is
 * nullable and defaults to null.
 */
package com.torlanix.data.bff.cms.data

import java.math.BigDecimal

/**
 * One product of a product module.
 */
class ProductADataResponse(
    val salePageId: Int? = null,
    val title: String? = null,
    val price: BigDecimal? = null,
    val suggestPrice: BigDecimal? = null,
    val picUrl: String? = null,
    val useAlternatePic: Boolean? = null,
    val alternatePicUrl: String? = null,
    val pictureList: List<String>? = null,
    val sellingQty: Int? = null,
    val isSoldOut: Boolean? = null,
    val statusDef: String? = null,
    val salepageCode: String? = null
)

/**
 * ProductB items have the same shape as ProductA items, so one class reads both.
 */
typealias ProductBDataResponse = ProductADataResponse

/**
 * One promotion of the ActivityB module; times are epoch milliseconds as text.
 */
class ActivityBItem(
    val displayType: Int? = null,
    val promotionId: String? = null,
    val promotionType: String? = null,
    val startTime: String? = null,
    val endTime: String? = null,
    val promotionDetails: List<ActivityBDetail>? = null,
    val isShowOnly: Boolean? = null
)

/**
 * One line of a promotion's details, held as text.
 */
class ActivityBDetail(
    val detail: String? = null
)
