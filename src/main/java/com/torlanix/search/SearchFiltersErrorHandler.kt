/*
 * Turns any error from the search filters query into a SearchFiltersWrapper built with no
 * arguments.
 */
package com.torlanix.search

import io.reactivex.functions.Function

internal object SearchFiltersErrorHandler : Function<Throwable, SearchFiltersWrapper> {

    override fun apply(t: Throwable): SearchFiltersWrapper {
        return SearchFiltersWrapper()
    }

}
