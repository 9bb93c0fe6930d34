/*
 * Sets the spacing around each coupon-point row: 16dp on both sides, a 5dp gap above and below
 * most rows, a 15dp top for view type 4, no vertical offset for a first row of any other type, and
 * 20dp under the last row.
 */
package com.torlanix.module.coupon.ui.point;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.base.utils.display.DisplayUtils;

public final class CouponPointItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int interval = DisplayUtils.dpToPx(5.0F, view.getContext().getResources().getDisplayMetrics());
        int margin = DisplayUtils.dpToPx(16.0F, view.getContext().getResources().getDisplayMetrics());

        int itemPosition = parent.getChildAdapterPosition(view);
        int viewType = parent.getAdapter().getItemViewType(itemPosition);
        // This is the index of the last row, not a count: with 3 items it is 2.
        int totalItem = parent.getAdapter().getItemCount() - 1;

        // view type 4 gets a larger top offset than the other rows
        if (viewType == 4) {
            outRect.top = DisplayUtils.dpToPx(15.0F, view.getContext().getResources().getDisplayMetrics());
            outRect.bottom = interval;
        } else {
            if (itemPosition != 0) {
                outRect.top = interval;
                outRect.bottom = interval;
            }
        }
        // This runs after the type branch, so it overrides the 5dp bottom, type 4 included; for
        // example, rows 0 to 2 of other types get top/bottom of 0/0, 5/5 and 5/20 dp.
        if (itemPosition == totalItem) {
            outRect.bottom = DisplayUtils.dpToPx(20.0F, view.getContext().getResources().getDisplayMetrics());
        }

        outRect.left = margin;
        outRect.right = margin;
    }
}
