/*
 * Builds the Rx streams that a category list reads from the API. getFirstPage zips the header
 * template request with a getPage request at start index 0 into one wrapper, so the presenter gets
 * both in a single emission. getPage serves the first page and every later one, and the caller
 * gives it the start index. getPromotions is separate from both and keeps only the promotions that
 * are running when its response arrives.
 */
package com.torlanix.category.presenter

import com.torlanix.base.config.AppConfig
import com.torlanix.category.CategoryType
import com.torlanix.category.salepagelist.SalePageListDataWrapper
import com.torlanix.data.entity.promotion.PromotionItem
import com.torlanix.data.model.layout.LayoutTemplateData
import com.torlanix.data.model.promotion.helper.PromotionDiscountUtils
import com.torlanix.data.shopcategory.ProductCardAttribute
import com.torlanix.data.shopcategory.SalePageListResponse2
import com.torlanix.graphql.api.ShopCategorySalePageListQuery
import com.torlanix.retrofit.TorlaNixApiClient
import com.torlanix.retrofit.graphql.onApolloError
import com.torlanix.retrofit.graphql.toPythiaResponse
import io.reactivex.Flowable

/**
 * Loads a shop category: its header picture (layout template "SpItemAd_ShopCategory_<id>"), its
 * sale pages a page at a time in the chosen order, and the shop's running promotions.
 */
class CategoryModel {

    fun getFirstPage(shopId: Int, categoryId: Int, orderBy: CategoryType?, count: Int): Flowable<SalePageListDataWrapper> {
        // A failed header request becomes an empty list, so the zip below still emits and the list
        // shows without a header picture. The code is the prefix followed by the category id: id
        // 12 gives SpItemAd_ShopCategory_12.
        val header = TorlaNixApiClient.getLayoutTemplateData(shopId, HEADER_CODE_PREFIX + categoryId)
            .map { it as List<LayoutTemplateData> }
            .onErrorReturnItem(emptyList())
        // Zip waits for one item from each source before it emits. A failure of the sale page
        // request still ends the whole stream with an error, because only the header has a
        // fallback.
        return Flowable.zip(
            header,
            getPage(shopId, categoryId, orderBy, 0, count),
            { templates, salePages -> SalePageListDataWrapper(templates, salePages, ProductCardAttribute()) }
        )
    }

    fun getPage(shopId: Int, categoryId: Int, orderBy: CategoryType?, startIndex: Int, count: Int): Flowable<SalePageListResponse2> {
        // The map's !! turns a response that has no shop category into a NullPointerException,
        // which ends the stream with an error instead of emitting an empty page.
        return TorlaNixApiClient.query(
            ShopCategorySalePageListQuery.builder()
                .shopId(shopId)
                .categoryId(categoryId)
                .startIndex(startIndex)
                .maxCount(count)
                .orderBy(orderBy?.value)
                .build()
        )
            .toPythiaResponse()
            .onApolloError(null)
            .map { SalePageListResponse2(it.shopCategory()!!.fragments().salePageListResponse()) }
    }

    fun getPromotions(shopId: Int): Flowable<List<PromotionItem>> {
        return TorlaNixApiClient.getPromotionDiscounts(shopId, AppConfig.getUserId(), "Newest", 0, 50, "All", "AndroidApp")
            .map { discount ->
                val now = System.currentTimeMillis()
                // The time is read once per response, so every promotion is measured against the
                // same moment. A null data or promotion list gives an empty list rather than an
                // error.
                discount.getData()?.getPromotionList()?.filter {
                    PromotionDiscountUtils.isPromoteStart(now, it.getStartDateTime().getTimeLong())
                        && !PromotionDiscountUtils.isPromoteEnd(now, it.getEndDateTime().getTimeLong())
                }?.map {
                    PromotionItem(it.getPromotionId(), it.getName(), it.getTypeDef(), it.getDiscountTypeDef(), it.isPromotionEngine())
                } ?: emptyList()
            }
    }

    companion object {
        const val HEADER_CODE_PREFIX = "SpItemAd_ShopCategory_"
    }
}
