package com.torlanix.module.shoppingcart.ui.checksalepage.buyextra;

import com.torlanix.R;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.base.utils.display.DisplayUtils;

/**
 * Spacing for the horizontal strip: 16dp before the first item, and small_space after every item,
 * the last one included.
 */
public final class BuyExtraItemDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;
    private int firstItemOffset;

    /**
     * Construct a BuyExtraItemDecoration.
     * @param context use for dimension usage.
     */
    public BuyExtraItemDecoration(Context context) {
        this.spacing = context.getResources().getDimensionPixelSize(R.dimen.small_space);
        this.firstItemOffset = DisplayUtils.dpToPx(16.0F, context.getResources().getDisplayMetrics());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        //add margin left to the first item, add margin right to every item
        if (parent.getChildAdapterPosition(view) == 0) {
            // Views being removed report NO_POSITION rather than 0, so they get no left offset.
            outRect.left = this.firstItemOffset;
        }
        outRect.right = this.spacing;
    }
}
