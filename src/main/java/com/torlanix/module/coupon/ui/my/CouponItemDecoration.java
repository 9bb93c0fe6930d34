/*
 * Adds spacing around each coupon row: 16dp on the left and right and 5dp above and below, except
 * the first row, which gets 15dp on top so the list starts clear of the edge. Because each row
 * adds 5dp both above and below, two adjacent rows end up 10dp apart.
 */
package com.torlanix.module.coupon.ui.my;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.base.utils.display.DisplayUtils;

public final class CouponItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int margin = DisplayUtils.dpToPx(5.0f, view.getContext().getResources().getDisplayMetrics());
        int couponPadding = DisplayUtils.dpToPx(16.0f, view.getContext().getResources().getDisplayMetrics());
        // For a view that is being removed this is RecyclerView.NO_POSITION (-1), so such views
        // fall into the else branch and get the regular 5dp margins.
        int itemPosition = parent.getChildAdapterPosition(view);
        if (itemPosition == 0) {
            outRect.top = DisplayUtils.dpToPx(15.0f, view.getContext().getResources().getDisplayMetrics());
            outRect.bottom = margin;
        } else {
            outRect.top = margin;
            outRect.bottom = margin;
        }
        outRect.left = couponPadding;
        outRect.right = couponPadding;
    }
}
