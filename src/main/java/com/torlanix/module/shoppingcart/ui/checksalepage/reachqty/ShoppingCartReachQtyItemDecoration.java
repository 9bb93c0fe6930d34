/*
 * Spaces the horizontal sale page strip: every item gets 15dp on its right, and only the item at
 * adapter position 0 also gets 16dp on its left, converted with the app's display metrics.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.reachqty;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.TorlaNixApp;
import com.torlanix.base.utils.display.DisplayUtils;

public final class ShoppingCartReachQtyItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A view being removed reports NO_POSITION (-1) here, so it gets no left inset.
        boolean isFirstItem = parent.getChildAdapterPosition(view) == 0;
        int start = 0;
        if (isFirstItem) {
            start = DisplayUtils.dpToPx(16.0f, TorlaNixApp.application.getResources().getDisplayMetrics());
        }
        outRect.set(start, 0, DisplayUtils.dpToPx(15.0f, TorlaNixApp.application.getResources().getDisplayMetrics()), 0);
    }
}
