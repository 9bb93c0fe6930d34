/*
 * Runs the shop's search GraphQL queries and exposes each one as a Flowable of a plain result.
 * Every method follows the same path: build the query with the shop id read from AppConfig at call
 * time, pass it through toPythiaResponse and onApolloError(null), convert the data with the
 * matching mapper object, and let the matching error handler turn any error into a default value.
 * Because onErrorReturn comes last, an exception thrown by a mapper is absorbed too, so callers
 * get an empty or default result instead of an error signal.
 */
package com.torlanix.search

import com.torlanix.base.config.AppConfig
import com.torlanix.category.SearchProductResultWrapper
import com.torlanix.graphql.api.Android_searchFiltersQuery
import com.torlanix.graphql.api.Android_searchHotKeywordsQuery
import com.torlanix.graphql.api.Android_searchProductByKeywordQuery
import com.torlanix.graphql.api.Android_searchSuggestKeywordsQuery
import com.torlanix.graphql.api.type.PagingInput
import com.torlanix.graphql.api.type.SearchQueryOptions
import com.torlanix.retrofit.TorlaNixApiClient
import com.torlanix.retrofit.graphql.onApolloError
import com.torlanix.retrofit.graphql.toPythiaResponse
import io.reactivex.Flowable

class SearchRepo {

    /**
     * Searches products by keyword with paging and filter options; any failure yields the empty
     * result from SearchProductErrorHandler.
     */
    fun querySearchProduct(keyword: String, queryOptions: QueryOptions,
                           pagingInput: PagingInput
    ): Flowable<SearchProductResultWrapper> {
        return TorlaNixApiClient.query(Android_searchProductByKeywordQuery
            .builder()
            .shopId(AppConfig.instance.getShopId())
            .keyword(keyword)
            .pagingOpts(PagingInput
                .builder()
                .count(pagingInput.count())
                .startIndex(pagingInput.startIndex())
                .build())
            .queryOpts(SearchQueryOptions.builder()
                .order(queryOptions.order?.value)
                .shopCategoryId(queryOptions.shopCategoryId)
                .minPrice(queryOptions.minPrice?.toDoubleOrNull())
                .maxPrice(queryOptions.maxPrice?.toDoubleOrNull())
                .payType(queryOptions.payType)
                .shippingType(queryOptions.shippingType)
                .scoreThreshold(queryOptions.scoreThreshold)
                .isResearch(queryOptions.isResearch)
                .build())
            .build())
            .toPythiaResponse()
            .onApolloError(null)
            .map(SearchProductMapper)
            .onErrorReturn(SearchProductErrorHandler)
    }

    /**
     * What the result of the keyword can be filtered by; any failure gives no filters.
     */
    fun querySearchFilters(keyword: String): Flowable<SearchFiltersWrapper> {
        return TorlaNixApiClient.query(Android_searchFiltersQuery
            .builder()
            .shopId(AppConfig.instance.getShopId())
            .keyword(keyword)
            .build())
            .toPythiaResponse()
            .onApolloError(null)
            .map(SearchFiltersMapper)
            .onErrorReturn(SearchFiltersErrorHandler)
    }

    /**
     * Fetches up to maxCount popular search terms, twelve by default; any failure yields an empty
     * list.
     */
    fun queryHotSuggestKeyWords(maxCount: Int = 12): Flowable<List<String>> {
        return TorlaNixApiClient.query(Android_searchHotKeywordsQuery
            .builder()
            .shopId(AppConfig.instance.getShopId())
            .maxCount(maxCount)
            .build())
            .toPythiaResponse()
            .onApolloError(null)
            .map(SearchHotKeywordsMapper)
            .onErrorReturn(HotKeywordsErrorHandler)
    }

    /**
     * Terms suggested for the typed keyword; any failure gives an empty list.
     */
    fun getSearchSuggestKeywords(keyword: String, maxCount: Int = 10): Flowable<List<String>> {
        return TorlaNixApiClient.query(Android_searchSuggestKeywordsQuery
            .builder()
            .shopId(AppConfig.instance.getShopId())
            .keyword(keyword)
            .maxCount(maxCount)
            .build())
            .toPythiaResponse()
            .onApolloError(null)
            .map(SuggestKeywordsMapper)
            .onErrorReturn(SuggestKeywordsErrorHandler)
    }}
