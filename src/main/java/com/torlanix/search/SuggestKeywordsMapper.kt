/*
 * Reads the termText of each suggested keyword from the query result, keeping their order; a null
 * anywhere in the chain gives an empty list.
 */
package com.torlanix.search

import com.torlanix.graphql.api.Android_searchSuggestKeywordsQuery
import io.reactivex.functions.Function

internal object SuggestKeywordsMapper : Function<Android_searchSuggestKeywordsQuery.Data, List<String>> {

    override fun apply(data: Android_searchSuggestKeywordsQuery.Data): List<String> {
        return data.search()?.suggestKeyword()?.suggestKeywords()?.map { it.termText() } ?: emptyList()
    }

}
