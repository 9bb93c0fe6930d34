package com.torlanix.category

import com.torlanix.data.model.search.SearchPriceRange
import com.torlanix.data.shopcategory.SalePage2
import com.torlanix.graphql.PagingWrapper

/**
 * One page of a product search: its sale pages, where the paging stands and the price range of
 * the whole result (null when the search failed).
 */
class SearchProductResultWrapper(
    val salePages: List<SalePage2>,
    val paging: PagingWrapper,
    val priceRange: SearchPriceRange? = null
)
