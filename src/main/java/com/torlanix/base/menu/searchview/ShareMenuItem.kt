/*
 * Wraps a MenuItem as an INyMenuItem. It exposes the share icon found inside the item's action
 * view and the action provider taken from the compat extension.
 */
package com.torlanix.base.menu.searchview

import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.core.view.ActionProvider
import com.torlanix.base.menu.INyMenuItem
// Aliased because MenuItem's own getActionProvider() would hide the extension
import com.torlanix.base.menu.getActionProvider as getActionProviderCompat

open class ShareMenuItem(override val menuItem: MenuItem) : INyMenuItem {

    /**
     * Null when the item has no action view or that view holds no share icon.
     */
    override val icon: View?
        get() = menuItem.actionView?.findViewById<TextView>(SHARE_ICON_RES_ID)

    override val actionProvider: ActionProvider?
        get() = menuItem.getActionProviderCompat()
}
