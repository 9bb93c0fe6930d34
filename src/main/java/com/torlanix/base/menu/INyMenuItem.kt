package com.torlanix.base.menu

import android.view.MenuItem
import android.view.View
import androidx.core.view.ActionProvider

/**
 * A toolbar menu entry made by MenuItemUtils: the menu item, its action provider and the icon
 * view of its action view.
 */
interface INyMenuItem {
    val menuItem: MenuItem
    val actionProvider: ActionProvider?
    val icon: View?
}
