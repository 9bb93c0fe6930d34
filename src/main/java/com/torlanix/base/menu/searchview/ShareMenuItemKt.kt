@file:JvmName("ShareMenuItemKt")

package com.torlanix.base.menu.searchview

import com.torlanix.module.base.AnalyticsIds

val SHARE_MENU_RES_ID = AnalyticsIds.menu.share_menu

/**
 * ShareActionProvider inflates its icon under this same id, so ShareMenuItem.icon finds it.
 */
val SHARE_ICON_RES_ID = AnalyticsIds.id.action_view_share_icon
