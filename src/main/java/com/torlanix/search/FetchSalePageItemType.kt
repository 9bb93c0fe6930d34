package com.torlanix.search

/**
 * A new search (from the first page) or the next page of the current one.
 */
enum class FetchSalePageItemType {
    NORMAL,
    LOAD_MORE
}
