/*
 * Callback that CloseActionProvider invokes when its close view is tapped.
 */
package com.torlanix.base.menu.closeview

interface CloseClickedListener {
    fun onCloseClicked()
}
