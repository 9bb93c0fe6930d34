/*
 * Builds the product page share action view on top of the base share view. It swaps the icon's
 * background and tints that background with a blend of a darker main theme color and the header
 * background color, weighted by the stored alpha.
 */
package com.torlanix.base.menu.shareview

import com.torlanix.R

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import com.torlanix.base.utils.display.CmsColorHelper
import com.torlanix.base.utils.display.ColorBlender
import com.torlanix.base.utils.display.StyleColors

class ProductPageShareActionProvider(context: Context) : ShareActionProvider(context) {

    /**
     * How far the page has scrolled the toolbar in, from 0 to 1.
     */
    private var alpha: Float = 0f

    override fun onCreateActionView(): View {
        val view = super.onCreateActionView()
        val shareIcon = view.findViewById<TextView>(R.id.action_view_share_icon)
        shareIcon.setBackgroundResource(R.drawable.bg_product_plus_plus_btn_circle)

        val from = CmsColorHelper.getInstance().getMainThemeColorDarker(
                context.resources.getColor(R.color.bg_item_navi),
                R.color.default_main_theme_color_darken)
        val to = CmsColorHelper.getInstance().getMainThemeColor(
                StyleColors.getHeaderBackgroundColor(),
                R.color.default_main_theme_color)

        // mutate() keeps the new color from reaching other views built from the same drawable
        // resource; the resource must inflate to a GradientDrawable or this cast throws.
        val mutableDrawable = shareIcon.background.mutate() as GradientDrawable
        mutableDrawable.setColor(ColorBlender.blend(alpha, from, to))

        return view
    }

    /**
     * Only stores the value: a view that already exists keeps its color until onCreateActionView
     * runs again.
     */
    override fun setSearchIconBgAlpha(alpha: Float) {
        this.alpha = alpha
    }

}
