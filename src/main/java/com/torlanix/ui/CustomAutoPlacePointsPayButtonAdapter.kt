/*
 * Measures how wide the widest points-pay label is at 13sp and stores it in buttonWidth. It also
 * derives a maximum button width, which is the screen width minus the side paddings, and a minimum
 * width that fits four buttons per row. Everything is computed once, in init, from the items
 * passed to the constructor.
 */
package com.torlanix.ui

import android.content.Context
import android.graphics.Paint
import android.view.View
import com.torlanix.TorlaNixApp
import com.torlanix.R
import com.torlanix.base.utils.display.DisplayUtils
import com.torlanix.helper.UiUtils
import com.torlanix.product.sku.PointsPayItem
import java.util.ArrayList

class CustomAutoPlacePointsPayButtonAdapter(context: Context, @JvmField val items: ArrayList<PointsPayItem>) : AutoPlacePointsPayButtonAdapter(context) {

    @JvmField
    val buttonsInSection = ArrayList<View>()
    val widthProvider = AutoPlacePointsPayWidthGetter(
        context
    )

    var buttonWidth: Int = 0

    private val mButtonMargin = DisplayUtils.dpToPx(
        4f, TorlaNixApp.application.resources.displayMetrics
    )

    val maxButtonWidth: Int
    val minButtonWidth: Int
    init {
            val paint = Paint()
            paint.textSize = DisplayUtils.spToPx(
                13f, TorlaNixApp.application.resources.displayMetrics
            )

            // Widest button text among all points-pay options
            for (p in items) {
                // measureText returns a float pixel width, and toInt truncates it, so a label
                // measuring 120.9px counts as 120.
                val width = paint.measureText(p.displayName).toInt()
                if (width > buttonWidth) {
                    buttonWidth = width
                }
            }

            val paddingLeft = DisplayUtils.getDimenPixelSize(R.dimen.middle_margin_left)
            val paddingRight = DisplayUtils.getDimenPixelSize(R.dimen.middle_margin_right)
            val buttonMargin = DisplayUtils.getDimenPixelSize(R.dimen.small_margin_right)
            // Example: screen 1080, paddings 32 and 32, margin 16 gives max 1016 and min (1016 -
            // 48) / 4 = 242, with integer division discarding any remainder.
            this.maxButtonWidth = UiUtils.getScreenWidth() - paddingLeft - paddingRight
            // Four buttons per line with three gaps between them
            this.minButtonWidth = (this.maxButtonWidth - buttonMargin * 3) / 4
    }
}
