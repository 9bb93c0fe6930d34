/*
 * Keeps adapter items for each promotion group tag, split into non-sale-page wrappers and
 * sale-page wrappers, plus a per-tag index for where sale-page loading starts. setupGroup must run
 * first, because the add, clear and index-setting methods do nothing for tags it did not register.
 * The getters build fresh lists, so callers get a snapshot rather than the live lists. In
 * getAdapterList, non-sale-page items always come before sale-page items.
 */
package com.torlanix.module.promotion.ui.v3.salePageList

import com.torlanix.data.model.promotion.v3.PromotionEngineGroup
import com.torlanix.module.promotion.ui.v3.wrapper.IPromotionWrapper
import com.torlanix.module.promotion.ui.v3.wrapper.PromotionSalePageWrapper

class PromoteAdapterListManager {

    private val nonSalePageList = HashMap<String, MutableList<IPromotionWrapper<*>>>()
    /**
     * This map is public and mutable, so callers can change it directly without going through
     * setupGroup's registration.
     */
    val salePageList = HashMap<String, MutableList<PromotionSalePageWrapper>>()
    private val startLoadingSalePageIndex = HashMap<String, Int>()

    fun getStartLoadingSalePageIndex(tagId: String): Int {
        // A tag that was never registered reads as 0.
        return startLoadingSalePageIndex[tagId] ?: 0
    }

    fun setStartLoadingSalePageIndex(tagId: String, value: Int) {
        // Only tags registered by setupGroup are updated; an unknown tag is ignored rather than
        // added.
        if (startLoadingSalePageIndex.containsKey(tagId)) {
            startLoadingSalePageIndex[tagId] = value
        }
    }

    fun setupGroup(salePageGroups: List<PromotionEngineGroup>) {
        // Every tag is reset first, so groups from an earlier call are dropped. A tagId that
        // appears twice in the input ends up with a single set of empty lists.
        clear()
        salePageGroups.forEach {
            nonSalePageList[it.tagId] = ArrayList()
            salePageList[it.tagId] = ArrayList()
            startLoadingSalePageIndex[it.tagId] = 0
        }
    }

    fun getAdapterList(tagId: String): List<IPromotionWrapper<*>> {
        val adapterList = ArrayList<IPromotionWrapper<*>>()
        nonSalePageList[tagId]?.let { adapterList.addAll(it) }
        salePageList[tagId]?.let { adapterList.addAll(it) }
        return adapterList
    }

    fun getRawSalePageList(tagId: String): List<PromotionSalePageWrapper> {
        val rawSalePageList = ArrayList<PromotionSalePageWrapper>()
        salePageList[tagId]?.let { rawSalePageList.addAll(it) }
        return rawSalePageList
    }

    fun getAllGroupSalePageList(): List<PromotionSalePageWrapper> {
        val salePageList = ArrayList<PromotionSalePageWrapper>()
        // The local list shadows the field, which is why the qualified this is used. The order
        // follows HashMap iteration, not the order of the groups.
        this@PromoteAdapterListManager.salePageList.forEach {
            salePageList.addAll(it.value)
        }
        return salePageList
    }

    fun addAllSalePageItems(tagId: String, wrapperList: List<PromotionSalePageWrapper>) {
        salePageList[tagId]?.addAll(wrapperList)
    }

    fun clearSalePageList(tagId: String) {
        salePageList[tagId]?.clear()
    }

    fun addNonSalePageItem(tagId: String, wrapper: IPromotionWrapper<*>) {
        nonSalePageList[tagId]?.add(wrapper)
    }

    fun clear() {
        nonSalePageList.forEach {
            // Each list is emptied before the maps are dropped, so a caller still holding a list
            // taken from salePageList sees it become empty.
            it.value.clear()
        }
        salePageList.forEach {
            it.value.clear()
        }

        nonSalePageList.clear()
        salePageList.clear()
        startLoadingSalePageIndex.clear()
    }
}
