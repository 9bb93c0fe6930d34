/*
 * Callback interface that receives a scroll direction as an integer.
 */
package com.torlanix.cms

interface OnCmsPageScrollListener {
    fun onScroll(scrollDirection: Int)

    companion object
}
