/*
 * Resource IDs for the share menu and its share icon view.
 */
@file:JvmName("ShareMenuItemKt")

package com.torlanix.base.menu.searchview

import com.torlanix.R


val SHARE_MENU_RES_ID = R.menu.share_menu

val SHARE_ICON_RES_ID = R.id.action_view_share_icon
