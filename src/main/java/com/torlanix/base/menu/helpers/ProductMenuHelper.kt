/*
 * Adds one share item to a product page menu, attaches a ProductPageShareActionProvider to it and
 * sends the item's share clicks to the given listener. Icon views are read from the item, and
 * alpha changes go to the provider.
 */
package com.torlanix.base.menu.helpers

import android.app.Activity
import android.view.Menu
import android.view.View
import androidx.core.view.MenuItemCompat
import com.torlanix.base.menu.INyMenuItem
import com.torlanix.base.menu.MenuItemUtils
import com.torlanix.base.menu.MenuType
import com.torlanix.base.menu.shareview.ProductPageShareActionProvider

class ProductMenuHelper(activity: Activity, menu: Menu, listener: ProductMenuClickedListener) : IProductMenuHelper {

    private val itemShare: INyMenuItem =
        MenuItemUtils.createMenuItem(activity, menu, MenuType.ProductShare).apply {
            // The provider is set here, so the cast in actionProvider below expects this type; any
            // other provider would throw ClassCastException.
            MenuItemCompat.setActionProvider(menuItem, ProductPageShareActionProvider(activity))
        }

    /**
     * Lazy, but init reads it first, so it resolves during construction.
     */
    private val actionProvider: ProductPageShareActionProvider by lazy {
        itemShare.actionProvider as ProductPageShareActionProvider
    }

    private val shareIcon: View? by lazy {
        itemShare.icon
    }

    init {
        actionProvider.shareClickedListener = listener
    }

    override fun getMenuIcons(): List<View> {
        // Returns an empty list when the item has no icon view.
        return listOfNotNull(shareIcon)
    }

    override fun setIconAlpha(alpha: Float) {
        actionProvider.setSearchIconBgAlpha(alpha)
    }
}
