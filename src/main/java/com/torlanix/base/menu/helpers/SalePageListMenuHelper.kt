/*
 * Adds a share item to a sale page list menu and passes its share clicks to the listener; the
 * helper keeps no reference afterwards.
 */
package com.torlanix.base.menu.helpers

import android.app.Activity
import android.view.Menu
import com.torlanix.base.menu.MenuItemUtils
import com.torlanix.base.menu.MenuType
import com.torlanix.base.menu.shareview.ShareActionProvider
import com.torlanix.base.menu.shareview.ShareClickedListener

class SalePageListMenuHelper(
    activity: Activity,
    menu: Menu,
    listener: ShareClickedListener,
) {

    init {
        // Expects MenuType.Share to yield a ShareActionProvider; otherwise this cast throws.
        MenuItemUtils.createMenuItem(activity, menu, MenuType.Share).apply {
            (actionProvider as ShareActionProvider).shareClickedListener = listener
        }
    }
}
