package com.torlanix.ui

import android.content.Context
import android.graphics.Paint
import android.view.View
import com.torlanix.TorlaNixApp
import com.torlanix.R
import com.torlanix.base.utils.display.DisplayUtils
import com.torlanix.helper.UiUtils
import com.torlanix.product.sku.PointsPayProperty
import java.util.ArrayList

class CustomAutoPlacePointsPayButtonAdapter(context: Context, private val mPointsPayProperties: ArrayList<PointsPayProperty>) : AutoPlacePointsPayButtonAdapter(context) {

    @JvmField
    val mButtonInSection = ArrayList<View>()
    private val mWidthGetter = AutoPlacePointsPayWidthGetter(
        context
    )

    /**
     * Stays 0 when the points-pay list is empty.
     */
    private var mMaximumSKUButtonWidth: Int = 0

    private val mButtonMargin = DisplayUtils.dpToPx(
        4f, TorlaNixApp.application.resources.displayMetrics
    )

    val mButtonMaxWidth: Int
    val mButtonMinWidth: Int
    init {
            val paint = Paint()
            // Must match the 13sp button text, or widths come out wrong.
            paint.textSize = DisplayUtils.spToPx(
                13f, TorlaNixApp.application.resources.displayMetrics
            )

            // Widest button text among all points-pay options
            for (p in mPointsPayProperties) {
                // toInt truncates, so a 57.8px label counts as 57.
                val width = paint.measureText(p.text).toInt()
                if (width > mMaximumSKUButtonWidth) {
                    mMaximumSKUButtonWidth = width
                }
            }

            val paddingLeft = DisplayUtils.getDimenPixelSize(R.dimen.middle_margin_left)
            val paddingRight = DisplayUtils.getDimenPixelSize(R.dimen.middle_margin_right)
            val buttonMargin = DisplayUtils.getDimenPixelSize(R.dimen.small_margin_right)
            // e.g. screen 1080, paddings 48 each: max 984; margin 12 gives min (984-36)/4 = 237.
            this.mButtonMaxWidth = UiUtils.getScreenWidth() - paddingLeft - paddingRight
            // Four buttons per line with three gaps between them
            this.mButtonMinWidth = (this.mButtonMaxWidth - buttonMargin * 3) / 4
    }
}
