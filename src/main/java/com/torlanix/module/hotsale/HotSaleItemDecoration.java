/*
 * Spaces hot-sale list items. Each item gets left, right and bottom margins read from dimension
 * resources, and only the item at position 0 also gets the top space passed to the constructor, so
 * the gap above the list appears once.
 */
package com.torlanix.module.hotsale;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.base.utils.display.DisplayUtils;

public final class HotSaleItemDecoration extends RecyclerView.ItemDecoration {

    private int topSpace = 0;

    public HotSaleItemDecoration(int topSpace) {
        this.topSpace = topSpace;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int left = DisplayUtils.getDimenPx(R.dimen.small_margin_left);
        int right = DisplayUtils.getDimenPx(R.dimen.small_margin_right);
        int bottom = DisplayUtils.getDimenPx(R.dimen.small_margin_bottom);
        final int top = topSpace;
        // For a view with no position this returns -1, which simply skips the top space.
        int itemPosition = parent.getChildPosition(view);
        if (itemPosition == 0) {
            outRect.top = top;
        }
        outRect.left = left;
        outRect.right = right;
        outRect.bottom = bottom;
    }

}
