/*
 * Keeps one promotion calculate request for a promotion and shop, and edits its sale page list in
 * place as the basket. add merges a repeated sale page and SKU pair by summing quantities, or else
 * appends a new entry. remove deletes matching entries, and clearBasicBasketSalePageList empties
 * the list. getBasketItemList reads the list newest first and also rewrites the stored items'
 * tags.
 */
package com.torlanix.module.promotion.ui.v3.basket

import com.torlanix.data.model.promotion.v3.PromotionEngineCalculateRequest
import com.torlanix.data.model.promotion.v3.PromotionEngineCalculateSalePage
import java.math.BigDecimal

class PromotionBasketItemManager(promotionId: Int, shopId: Int) {
    val mBasketItem = PromotionEngineCalculateRequest(
        promotionId = promotionId,
        shopId = shopId,
        salePageList = mutableListOf(),
    )

    fun add(
        salePageId: Int,
        skuId: Int,
        qty: Int,
        price: BigDecimal,
        imgUrl: String,
        skuProperty: String,
        title: String,
        maxQty: Int,
        tagId: String,
    ) {
        val item = mBasketItem.salePageList.firstOrNull {
            it.salePageId == salePageId.toLong() &&
                it.saleProductSKUId == skuId.toLong()
        }

        // A repeat of the same pair only adds to qty, and the price, title, maxQty and tag from
        // the new call are dropped; for example, adding 2 and then 3 of one SKU gives a single
        // entry with qty 5.
        if (item != null) {
            item.qty = item.qty + qty
            return
        }

        mBasketItem.salePageList.add(
            PromotionEngineCalculateSalePage(
                AddToCartSalePrice = price,
                qty = qty,
                salePageId = salePageId.toLong(),
                saleProductSKUId = skuId.toLong(),
                pictureObjectUrl = imgUrl,
                saleProductSKUPropertyValue = skuProperty,
                title = title,
                maxQty = maxQty,
                salePagePromotionTags = if (tagId == "") {
                    // An empty tagId is stored as null, which getBasketItemList later turns into a
                    // single empty tag.
                    null
                } else {
                    listOf(tagId)
                },
            ),
        )
    }

    fun remove(salePageId: Long, skuId: Long) {
        // Every entry matching both ids is removed, and an unknown pair leaves the list unchanged.
        mBasketItem.salePageList.removeAll {
            it.salePageId.toLong() == salePageId &&
                it.saleProductSKUId.toLong() == skuId
        }
    }

    /**
     * Returns the basket items in reverse order, giving items without promotion tags an empty tag.
     */
    fun getBasketItemList(): List<PromotionEngineCalculateSalePage> {
        fun getSalePromotionTags(item: PromotionEngineCalculateSalePage): List<String> {
            return item.salePagePromotionTags ?: listOf("")
        }

        fun addQueueFirst(
            list: MutableList<PromotionEngineCalculateSalePage>,
            item: PromotionEngineCalculateSalePage,
        ): MutableList<PromotionEngineCalculateSalePage> {
            list.add(0, item)
            return list
        }

        // The also block writes the defaulted tags back into the stored items, so the change
        // persists. The fold then inserts each item at index 0 of a fresh copy, so [A, B, C] comes
        // back as [C, B, A].
        return mBasketItem.salePageList.map {
            it.also {
                it.salePagePromotionTags = getSalePromotionTags(it)
            }
        }.fold(listOf()) { set, item ->
            addQueueFirst(set.toMutableList(), item)
        }
    }

    fun clearBasicBasketSalePageList() {
        mBasketItem.salePageList.clear()
    }

    companion object {
    }
}
