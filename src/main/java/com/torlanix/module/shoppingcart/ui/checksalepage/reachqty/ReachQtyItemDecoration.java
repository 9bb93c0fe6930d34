package com.torlanix.module.shoppingcart.ui.checksalepage.reachqty;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing of the product grid: sideSpacing at the screen's edges, middleSpacing between the two
 * columns, verticalSpacing under each cell. Full-width rows get none.
 */
public final class ReachQtyItemDecoration extends RecyclerView.ItemDecoration {
    public int sideSpacing;
    public int middleSpacing;
    public int verticalSpacing;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        if (params.getSpanSize() != 1) {
            outRect.set(0, 0, 0, 0);
        } else if (params.getSpanIndex() == 0) {
            outRect.set(sideSpacing, 0, middleSpacing / 2, verticalSpacing);
        } else {
            outRect.set(middleSpacing / 2, 0, sideSpacing, verticalSpacing);
        }
    }
}
