/*
 * Defines the events the search page view model sends to its view.
 */
package com.torlanix.searchview

sealed class SearchPageViewEvent {
    class ShowProgressBar(val isShow: Boolean) : SearchPageViewEvent()
    class SmoothScrollToPosition(val position: Int = 0) : SearchPageViewEvent()
}
