/*
 * Item spacing for the promotion list. Every row gets the same left, right and bottom margins from
 * dimension resources. Only the row at adapter position 0 gets the top margin passed to the
 * constructor, so the gap above the list can differ from the gaps between rows.
 */
package com.torlanix.module.promotion.ui.list;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.AppInitializer;
import com.torlanix.R;

public final class PromotionListItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Pixel value applied above the first row only.
     */
    private int firstItemTopMargin;

    public PromotionListItemDecoration(int firstItemTopMargin) {
        this.firstItemTopMargin = firstItemTopMargin;
    }

    @Override
    public final void getItemOffsets(Rect outRect,
                                     View view,
                                     RecyclerView parent,
                                     RecyclerView.State state) {
        // The dimensions are read from application resources on every call rather than cached.
        int bottomMargin = AppInitializer.application.getResources().getDimensionPixelSize(
                R.dimen.middle_space);
        int leftMargin = AppInitializer.application.getResources().getDimensionPixelSize(
                R.dimen.middle_margin_left);
        int rightMargin = AppInitializer.application.getResources().getDimensionPixelSize(
                R.dimen.middle_margin_right);
        // A row being removed reports position -1, so it gets no top margin even if it was first.
        int topMargin = parent.getChildAdapterPosition(view) == 0 ? firstItemTopMargin : 0;

        outRect.set(leftMargin, topMargin, rightMargin, bottomMargin);
    }
}
