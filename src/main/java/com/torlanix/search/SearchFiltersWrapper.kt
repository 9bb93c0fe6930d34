package com.torlanix.search

/**
 * What a search can be filtered by: the shop's categories, and the pay and shipping types.
 */
class SearchFiltersWrapper {
    var categories: List<PayAndShippingType>? = null
    var types: Category2? = null
}
