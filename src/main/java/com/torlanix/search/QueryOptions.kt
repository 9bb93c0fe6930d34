package com.torlanix.search

import com.torlanix.category.SortOrder

/**
 * The options of a product search besides its keyword: the order, the relevance threshold and the
 * filters (price range, pay and shipping types, shop category). Pay and shipping types go to the
 * server as one comma-separated list each.
 */
class QueryOptions @JvmOverloads constructor(
    @JvmField var keyword: String? = null,
    @JvmField var order: SortOrder? = SortOrder.RELATIVITY,
    @JvmField var scoreThreshold: Double? = null,
    @JvmField var minPrice: String? = null,
    @JvmField var maxPrice: String? = null,
    @JvmField var payTypes: MutableList<String> = ArrayList(),
    @JvmField var shippingTypes: MutableList<String> = ArrayList(),
    @JvmField var shopCategoryId: Int? = null,
    @JvmField var research: Boolean? = null
) {
    /** A new search's options (the order the search starts with). */
    constructor(context: android.content.Context) : this()

    val isResearch: Boolean? get() = research
    val payType: String? get() = payTypes.takeIf { it.isNotEmpty() }?.joinToString(",")
    val shippingType: String? get() = shippingTypes.takeIf { it.isNotEmpty() }?.joinToString(",")

    /**
     * A copy with lists of its own, so that changing the copy's lists leaves these unchanged.
     */
    fun copy(): QueryOptions = QueryOptions(keyword, order, scoreThreshold, minPrice, maxPrice,
        ArrayList(payTypes), ArrayList(shippingTypes), shopCategoryId, research)
}
