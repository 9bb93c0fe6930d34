package com.torlanix.base.menu.searchview

import android.view.MenuItem
import androidx.core.view.ActionProvider
// Aliased because MenuItem's own getActionProvider() would hide the extension
import com.torlanix.base.menu.getActionProvider as getActionProviderCompat

/**
 * Re-resolves the provider through the same aliased extension as ShareMenuItem.
 */
class ProductShareMenuItem(override val menuItem: MenuItem) : ShareMenuItem(menuItem) {

    override val actionProvider: ActionProvider?
        get() = menuItem.getActionProviderCompat()

}
