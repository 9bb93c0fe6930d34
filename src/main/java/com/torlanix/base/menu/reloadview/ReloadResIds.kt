/*
 * Resource ids shared by code that inflates and queries the reload menu.
 */
package com.torlanix.base.menu.reloadview

import com.torlanix.module.base.R

val RELOAD_MENU_RES_ID: Int = R.menu.reload_menu

val RELOAD_ICON_RES_ID: Int = R.id.action_view_reload_icon
