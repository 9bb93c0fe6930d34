package com.torlanix.search

/**
 * The pay types and shipping types that the search result can be filtered by.
 */
class Category2(
    @JvmField val payTypes: List<PayShippingItem>,
    @JvmField val shippingTypes: List<PayShippingItem>
)
