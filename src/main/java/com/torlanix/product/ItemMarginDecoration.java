/*
 * Sets each RecyclerView item's left, top and right offsets from the margin stored at the same
 * position in ProductListAdapter. If the adapter is a different type, or the margin list is
 * shorter than the position, debug builds throw and release builds leave the offsets untouched.
 */
package com.torlanix.product;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.base.config.AppConfig;

/**
 * decoration that applies the item margins stored in ProductListAdapter
 */
public class ItemMarginDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        ProductListAdapter productListAdapter = null;
        if (parent.getAdapter() instanceof ProductListAdapter) {
            productListAdapter = (ProductListAdapter) parent.getAdapter();
        } else {
            if (AppConfig.isDebugMode()) {
                throw new RuntimeException(String.format("%s should be used with %s.", ItemMarginDecoration.class.getSimpleName(), ProductListAdapter.class));
            }
        }

        if (productListAdapter == null) {
            return;
        }

        // The adapter position indexes itemMargins, which add and addAll keep aligned with the
        // item list.
        int position = parent.getLayoutManager().getPosition(view);
        ProductListAdapter.ItemMargin itemMargin = null;
        if (productListAdapter.itemMargins != null && position < productListAdapter.itemMargins.size()) {
            itemMargin = (ProductListAdapter.ItemMargin) productListAdapter.itemMargins.get(position);
        } else {
            if (AppConfig.isDebugMode()) {
                throw new RuntimeException("length of margin cannot match with length of items. Please make sure you call add properly");
            }
        }
        if (itemMargin != null) {
            outRect.left = itemMargin.left;
            outRect.top = itemMargin.top;
            outRect.right = itemMargin.right;
            // Bottom is always 0, so vertical spacing comes only from each item's top margin.
            outRect.bottom = 0;
        }
    }
}
