/*
 * Lets callers get a product menu's icon views and set their alpha.
 */
package com.torlanix.base.menu.helpers

import android.view.View

interface IProductMenuHelper {

    fun setIconAlpha(alpha: Float)

    fun getMenuIcons(): List<View>
}
