/*
 * Adds spacing around promotion grid items. The first headerCount positions get none. The items
 * after them form two columns, each with an 8 dp top gap and 8 dp outer edges.
 */
package com.torlanix.module.promotion.ui.v2;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.TorlaNixApp;
import com.torlanix.base.utils.display.DisplayUtils;

public final class PromoteItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Number of leading positions that get no offsets; set through setHeaderCount.
     */
    int headerCount;
    private boolean hasWideFirstItem;

    public final void setHeaderCount(int headerCount) {
        this.headerCount = headerCount;
    }

    @Override public final void getItemOffsets(Rect outRect, View view, RecyclerView parent,
            RecyclerView.State state) {
        final int itemLayoutPosition = parent.getChildLayoutPosition(view);
        // When hasWideFirstItem is set, position 1 gets only an 8 dp bottom gap and skips the
        // column rules.
        if (hasWideFirstItem && itemLayoutPosition == 1) {
            outRect.bottom = DisplayUtils.dpToPx(8, TorlaNixApp.application.getResources().getDisplayMetrics());
        } else {
            if (itemLayoutPosition < headerCount) {
                return;
            }

            outRect.top = DisplayUtils.dpToPx(8, TorlaNixApp.application.getResources().getDisplayMetrics());

            // Items after the headers form two columns with a narrower gap in the middle
            if ((itemLayoutPosition - headerCount) % 2 == 0) {
                outRect.right = DisplayUtils.dpToPx(4, TorlaNixApp.application.getResources().getDisplayMetrics());
                outRect.left = DisplayUtils.dpToPx(8, TorlaNixApp.application.getResources().getDisplayMetrics());
            } else {
                outRect.right = DisplayUtils.dpToPx(8, TorlaNixApp.application.getResources().getDisplayMetrics());
                outRect.left = DisplayUtils.dpToPx(4, TorlaNixApp.application.getResources().getDisplayMetrics());
            }
        }
    }
}
