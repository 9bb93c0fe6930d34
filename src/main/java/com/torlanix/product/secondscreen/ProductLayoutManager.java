package com.torlanix.product.secondscreen;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * The second screen's grid; the sticky tabs' height is kept for scrolling a section under them.
 */
public class ProductLayoutManager extends GridLayoutManager {

    public final int stickyHeight;

    public ProductLayoutManager(Context context, int spanCount, int stickyHeight) {
        super(context, spanCount);
        this.stickyHeight = stickyHeight;
    }
}
