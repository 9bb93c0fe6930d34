/*
 * Wraps a MenuItem as an INyMenuItem, exposing the item's action provider and the glyph view found
 * by CLOSE_ICON_RES_ID inside its action view; both are looked up on each access, not cached.
 */
package com.torlanix.base.menu.closeview

import android.view.MenuItem
import android.view.View
import androidx.core.view.ActionProvider
import com.torlanix.base.menu.INyMenuItem
// Aliased because MenuItem's own getActionProvider() would hide the extension
import com.torlanix.base.menu.getActionProvider as getActionProviderCompat

class CloseMenuItem(override val menuItem: MenuItem) : INyMenuItem {
    override val actionProvider: ActionProvider?
        get() = menuItem.getActionProviderCompat()

    override val icon: View?
        get() = menuItem.actionView.findViewById(CLOSE_ICON_RES_ID)
}
