/*
 * Sets the spacing around each coupon list row from the view type the attached adapter reports.
 * Every row gets 12dp on the left, right and top. Type 1 and 2 rows narrow the sides to 11dp, and
 * type 3 rows get a top of -1 pixel. The last row gets a 12dp bottom, and type 4 rows get a 20dp
 * bottom.
 */
package com.torlanix.module.coupon.ui.use.online;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.base.utils.display.DisplayUtils;

public final class CouponOnlineItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int padding = DisplayUtils.dpToPx(12.0F, view.getContext().getResources().getDisplayMetrics());

        int position = parent.getChildLayoutPosition(view);
        int viewType = parent.getAdapter().getItemViewType(position);
        int itemCount = parent.getAdapter().getItemCount();
        int lastItemPosition = itemCount - 1;


        outRect.left = padding;
        outRect.right = padding;
        outRect.top = padding;

        if (viewType == 3) {
            outRect.top = -1;
        }

        if (viewType == 1 || viewType == 2) {
            outRect.left = DisplayUtils.dpToPx(11, view.getContext().getResources().getDisplayMetrics());
            outRect.right = DisplayUtils.dpToPx(11, view.getContext().getResources().getDisplayMetrics());
        }

        if (position == lastItemPosition) {
            outRect.bottom = padding;
        }

        // This is checked after the last-row case, so a type 4 row at the end gets 20dp below it,
        // not 12dp.
        if (viewType == 4) {
            outRect.bottom = DisplayUtils.dpToPx(20, view.getContext().getResources().getDisplayMetrics());
        }
    }
}
