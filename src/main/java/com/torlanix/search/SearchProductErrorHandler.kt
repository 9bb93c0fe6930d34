/*
 * Replaces any error from the product search with an empty result: no sale pages and a
 * PagingWrapper built with no arguments.
 */
package com.torlanix.search

import com.torlanix.category.SearchProductResultWrapper
import com.torlanix.graphql.PagingWrapper
import io.reactivex.functions.Function

object SearchProductErrorHandler : Function<Throwable, SearchProductResultWrapper> {

    override fun apply(t: Throwable): SearchProductResultWrapper {
        return SearchProductResultWrapper(emptyList(), PagingWrapper())
    }
}
