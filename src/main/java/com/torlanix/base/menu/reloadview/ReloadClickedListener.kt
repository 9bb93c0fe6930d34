/*
 * Callback that ReloadActionProvider invokes when its reload view is tapped.
 */
package com.torlanix.base.menu.reloadview

interface ReloadClickedListener {
    fun onReloadIconClicked()
}
