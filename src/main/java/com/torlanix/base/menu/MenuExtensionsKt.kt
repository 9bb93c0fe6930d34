/*
 * Inflates menu resources into a menu, finds items by id, and reads an item's action provider.
 */
package com.torlanix.base.menu

import android.app.Activity
import android.view.Menu
import android.view.MenuItem
import androidx.annotation.IdRes
import androidx.annotation.MenuRes
import androidx.core.view.ActionProvider
import androidx.core.view.MenuItemCompat

internal fun inflate(activity: Activity, menu: Menu, @MenuRes resId: Int) {
    val menuInflater = activity.menuInflater
    menuInflater.inflate(resId, menu)
}

internal fun getMenuItem(menu: Menu, @IdRes resId: Int): MenuItem {
    // An id that is not in the menu makes this throw instead of returning null.
    return menu.findItem(resId)
}

fun <T : ActionProvider> MenuItem.getActionProvider(): T? = MenuItemCompat.getActionProvider(this) as? T
