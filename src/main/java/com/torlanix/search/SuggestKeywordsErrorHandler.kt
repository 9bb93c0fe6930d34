/*
 * Turns any error from the suggest keywords query into an empty list.
 */
package com.torlanix.search

import io.reactivex.functions.Function

internal object SuggestKeywordsErrorHandler : Function<Throwable, List<String>> {

    override fun apply(t: Throwable): List<String> {
        return emptyList()
    }

}
