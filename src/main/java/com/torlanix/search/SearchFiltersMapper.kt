/*
 * Flattens the search filters query result into a SearchFiltersWrapper that holds a category tree
 * and the pay and shipping options. Each category keeps one level of child categories. Pay types
 * and shipping types both become PayShippingItem pairs of typeDef and typeDesc, and the two lists
 * are joined into one Category2.
 */
package com.torlanix.search

import com.torlanix.graphql.api.Android_searchFiltersQuery
import io.reactivex.functions.Function

internal object SearchFiltersMapper : Function<Android_searchFiltersQuery.Data, SearchFiltersWrapper> {

    override fun apply(data: Android_searchFiltersQuery.Data): SearchFiltersWrapper {
        val searchFiltersWrapper = SearchFiltersWrapper()
        // If any step of this chain is null, categories is set to null rather than to an empty
        // list.
        searchFiltersWrapper.categories = data.search()
            ?.category()
            ?.fragments()
            ?.searchCategoryResultResponse()
            ?.categories()
            ?.map {
                val childCategories = it.childCategories().map {
                    PayAndShippingType(it.id(), it.name())
                }
                PayAndShippingType(it.id(), it.name(), childCategories)
            }
        // Unlike categories, a missing pay or shipping list falls back to an empty list, so
        // Category2 always receives two non-null lists.
        val pays = data
            .search()
            ?.payTypeAndShippingType()
            ?.fragments()
            ?.payTypeAndShippingTypeListResponse()
            ?.payTypes()
            ?.map { PayShippingItem(it.typeDef(), it.typeDesc()) }
            ?: emptyList()
        val shippingTypes = data
            .search()
            ?.payTypeAndShippingType()
            ?.fragments()
            ?.payTypeAndShippingTypeListResponse()
            ?.shippingTypes()
            ?.map { PayShippingItem(it.typeDef(), it.typeDesc()) }
            ?: emptyList()
        searchFiltersWrapper.types = Category2(pays, shippingTypes)

        return searchFiltersWrapper
    }

}
