/*
 * Builds a wrapped menu item for a given MenuType. For each type it inflates the matching menu
 * resource into the supplied menu. It then looks the inflated item up by its id and wraps that
 * item in the type's own class, which is returned as INyMenuItem. Inflation has to come first,
 * because the lookup only finds items already in the menu.
 */
package com.torlanix.base.menu

import android.app.Activity
import android.view.Menu
import com.torlanix.base.menu.closeview.CloseMenuItem
import com.torlanix.base.menu.closeview.CLOSE_MENU_RES_ID
import com.torlanix.base.menu.reloadview.ReloadMenuItem
import com.torlanix.base.menu.reloadview.RELOAD_MENU_RES_ID
import com.torlanix.base.menu.searchview.PRODUCT_SHARE_MENU_RES_ID
import com.torlanix.base.menu.searchview.ProductShareMenuItem
import com.torlanix.base.menu.searchview.SHARE_MENU_RES_ID
import com.torlanix.base.menu.searchview.ShareMenuItem
import com.torlanix.module.base.R

class MenuItemUtils {
    companion object {
        /**
         * Each call inflates again, so asking twice for the same type adds its items to the menu
         * twice.
         */
        fun createMenuItem(activity: Activity, menu: Menu, menuItem: MenuType): INyMenuItem {
            // The when covers every MenuType entry, so a new entry needs its own branch here.
            return when(menuItem) {
                MenuType.ProductShare -> {
                    inflate(activity, menu, PRODUCT_SHARE_MENU_RES_ID)
                    // Throws if the inflated resource has no item with this id.
                    val productShareMenuItem = getMenuItem(menu, R.id.action_navi_product_share)
                    ProductShareMenuItem(productShareMenuItem)
                }
                MenuType.Share -> {
                    inflate(activity, menu, SHARE_MENU_RES_ID)
                    val shareMenuItem = getMenuItem(menu, R.id.action_navi_share)
                    ShareMenuItem(shareMenuItem)
                }
                MenuType.Reload -> {
                    inflate(activity, menu, RELOAD_MENU_RES_ID)
                    val reloadMenuItem = getMenuItem(menu, R.id.action_navi_reload)
                    ReloadMenuItem(reloadMenuItem)
                }
                MenuType.Close -> {
                    inflate(activity, menu, CLOSE_MENU_RES_ID)
                    val closeMenuItem = getMenuItem(menu, R.id.action_navi_close)
                    CloseMenuItem(closeMenuItem)
                }
            }
        }
    }
}
