package com.torlanix.graphql

import com.torlanix.graphql.api.fragment.Paging

/**
 * Where a paged result stands: [startIndex] is where the next page starts (-1 when there is no
 * next page), [nextIndex] how far the result has been read (-1 before the first page), and
 * [totalCount] how many items the whole result has.
 */
class PagingWrapper @JvmOverloads constructor(paging: Paging? = null) {
    val startIndex: Int = paging?.next() ?: 0
    val nextIndex: Int = paging?.let { if (it.next() >= 0) it.next() else it.totalLength() } ?: -1
    val totalCount: Int = paging?.totalLength() ?: 0
}
