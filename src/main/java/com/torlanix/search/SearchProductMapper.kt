/*
 * Maps the product search result into a SearchProductResultWrapper of sale pages, paging and price
 * range, all read from the same searchResultResponse fragment.
 */
package com.torlanix.search

import com.torlanix.category.SearchProductResultWrapper
import com.torlanix.data.model.search.SearchPriceRange
import com.torlanix.data.shopcategory.SalePage2 as SearchSalePageWrapper
import com.torlanix.graphql.PagingWrapper
import com.torlanix.graphql.api.Android_searchProductByKeywordQuery
import io.reactivex.functions.Function

object SearchProductMapper : Function<Android_searchProductByKeywordQuery.Data, SearchProductResultWrapper> {

    override fun apply(data: Android_searchProductByKeywordQuery.Data): SearchProductResultWrapper {
        val searchResultResponse = data.search()?.product()?.fragments()?.searchResultResponse()
        // Each sale page fragment is wrapped as a SalePage2 under its local alias; a missing
        // response or list yields an empty list.
        val categoryList =
                searchResultResponse?.salePageList()
                    ?.map { SearchSalePageWrapper(it.fragments().salePageFromSearch()) }
                    ?: listOf<SearchSalePageWrapper>()
        // The paging and price range fragments can be null here when the response lacks them, and
        // PagingWrapper and SearchPriceRange are handed that null as it is.
        val paging = PagingWrapper(searchResultResponse
            ?.paging()
            ?.fragments()
            ?.paging())

        val priceRange = SearchPriceRange(searchResultResponse?.priceRange()?.fragments()?.priceRangeFromSearch())
        return SearchProductResultWrapper(categoryList, paging, priceRange)
    }

}
