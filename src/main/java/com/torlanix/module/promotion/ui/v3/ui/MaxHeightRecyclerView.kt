/*
 * Converts 300dp to pixels with the screen's density on every measure and gives RecyclerView an
 * AT_MOST height spec of that size.
 */
package com.torlanix.module.promotion.ui.v3.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.torlanix.base.utils.display.DisplayUtils

/**
 * A list that grows with its rows up to 300dp, then scrolls.
 */
class MaxHeightRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {
    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        val max = DisplayUtils.dpToPx(300f, resources.displayMetrics)
        // The parent's height spec is set aside, so the cap holds whatever height the parent
        // offers.
        super.onMeasure(widthSpec, View.MeasureSpec.makeMeasureSpec(max, View.MeasureSpec.AT_MOST))
    }
}
