/*
 * Turns any error from the hot keywords query into an empty keyword list.
 */
package com.torlanix.search

import io.reactivex.functions.Function

internal object HotKeywordsErrorHandler : Function<Throwable, List<String>> {

    override fun apply(t: Throwable): List<String> {
        return emptyList()
    }

}
