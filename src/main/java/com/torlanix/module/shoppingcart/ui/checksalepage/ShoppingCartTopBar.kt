/*
 * Shows one chosen top bar above the cart's item list, together with its decoration view.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage

import android.view.View
import android.widget.FrameLayout

/**
 * 處理將不同 top bars 填入商品清單最上方的排版、顯示與隱藏.
 */
class ShoppingCartTopBar(
    val container: FrameLayout,
    val decoView: View
) {

    var isOverseaTopBarShown = false

    fun showView(view: View) {
        // Clearing first keeps only the newest bar in the frame.
        container.removeAllViews()
        container.addView(view)
        container.visibility = View.VISIBLE
        decoView.visibility = View.VISIBLE
    }
}
