package com.torlanix.base.menu.shareview

/**
 * Callback ShareActionProvider invokes when a share click passes its debounce.
 */
interface ShareClickedListener {
    fun onShareIconClicked()
}
