/*
 * Holds the menu resource ID for the product share menu.
 */
@file:JvmName("ProductShareMenuItemKt")

package com.torlanix.base.menu.searchview

import com.torlanix.R


val PRODUCT_SHARE_MENU_RES_ID = R.menu.product_share_menu
