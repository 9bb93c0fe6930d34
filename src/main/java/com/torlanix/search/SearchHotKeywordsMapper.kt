/*
 * Pulls the hot keyword strings out of the query result; a null at any step of the chain gives an
 * empty list.
 */
package com.torlanix.search

import com.torlanix.graphql.api.Android_searchHotKeywordsQuery
import io.reactivex.functions.Function

internal object SearchHotKeywordsMapper : Function<Android_searchHotKeywordsQuery.Data, List<String>> {

    override fun apply(data: Android_searchHotKeywordsQuery.Data): List<String> {
        return data.search()?.hotKeyword()?.keywords() ?: emptyList()
    }

}
