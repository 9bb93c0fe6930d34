package com.torlanix.module.coupon.ui.product

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.torlanix.module.coupon.ui.product.factory.ProductFactory

/**
 * An 8dp gap under the coupon, category and empty rows; product cards keep their own gaps
 * (ButtonStyler.styleButton).
 */
class CouponProductItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position != RecyclerView.NO_POSITION && parent.adapter?.getItemViewType(position) != ProductFactory.VIEW_TYPE_ITEM) {
            outRect.bottom = (parent.resources.displayMetrics.density * 8).toInt()
        }
    }
}
