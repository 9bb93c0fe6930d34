/*
 * Builds a web view menu with reload, share and close items, and wires each item's action provider
 * to one listener that handles all three kinds of click. After construction, reload and close are
 * shown and share is hidden. Callers change this later with setVisibleStatus.
 */
package com.torlanix.base.menu.helpers

import android.app.Activity
import android.view.Menu
import com.torlanix.base.menu.INyMenuItem
import com.torlanix.base.menu.MenuItemUtils
import com.torlanix.base.menu.MenuType
import com.torlanix.base.menu.closeview.CloseActionProvider
import com.torlanix.base.menu.reloadview.ReloadActionProvider
import com.torlanix.base.menu.shareview.ShareActionProvider

class WebViewMenuHelper(activity: Activity, menu: Menu, listener: WebViewMenuClickedListener) {
    private val itemReload: INyMenuItem
    private val itemShare: INyMenuItem
    private val itemClose: INyMenuItem
    private val actionProviderShare: ShareActionProvider
    private val actionProviderReload: ReloadActionProvider
    private val actionProviderClose: CloseActionProvider

    init {
        itemReload = MenuItemUtils.createMenuItem(activity, menu, MenuType.Reload)
        itemShare = MenuItemUtils.createMenuItem(activity, menu, MenuType.Share)
        itemClose = MenuItemUtils.createMenuItem(activity, menu, MenuType.Close)
        // These casts expect MenuItemUtils to attach these provider types for each MenuType; a
        // mismatch throws ClassCastException during construction.
        actionProviderShare = itemShare.actionProvider as ShareActionProvider
        actionProviderReload = itemReload.actionProvider as ReloadActionProvider
        actionProviderClose = itemClose.actionProvider as CloseActionProvider
        actionProviderShare.shareClickedListener = listener
        actionProviderReload.reloadClickedListener = listener
        actionProviderClose.closeClickedListener = listener

        // Share stays hidden until a caller shows it.
        setVisibleStatus(
            isReloadVisible = true,
            isShareVisible = false,
            isCloseVisible = true,
        )
    }

    /**
     * Sets all three flags in one call, so callers must pass the current value for any item they
     * mean to leave unchanged.
     */
    fun setVisibleStatus(isReloadVisible: Boolean, isShareVisible: Boolean, isCloseVisible: Boolean) {
        itemReload.menuItem.isVisible = isReloadVisible
        itemShare.menuItem.isVisible = isShareVisible
        itemClose.menuItem.isVisible = isCloseVisible
    }
}
