/*
 * Resource ids shared by code that inflates and queries the close menu.
 */
package com.torlanix.base.menu.closeview

import com.torlanix.module.base.R

val CLOSE_MENU_RES_ID: Int = R.menu.close_menu

val CLOSE_ICON_RES_ID: Int = R.id.action_view_close_icon
