@file:JvmName("ProductShareMenuItemKt")

package com.torlanix.base.menu.searchview

import com.torlanix.module.base.AnalyticsIds

/**
 * Not const, so Java reads it as ProductShareMenuItemKt.getPRODUCT_SHARE_MENU_RES_ID().
 */
val PRODUCT_SHARE_MENU_RES_ID = AnalyticsIds.menu.product_share_menu
