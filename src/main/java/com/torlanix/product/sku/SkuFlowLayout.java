package com.torlanix.product.sku;

import android.content.Context;

import com.torlanix.ui.StackLayout;

/**
 * A StackLayout whose children are itemSideMargin apart in a row and whose rows are
 * itemBottomMargin apart, as set.
 */
public class SkuFlowLayout extends StackLayout {

    public SkuFlowLayout(Context context) {
        super(context);
        itemSideMargin = 0;
        itemBottomMargin = 0;
    }

    public void setItemSideMargin(int itemSideMargin) {
        this.itemSideMargin = itemSideMargin;
        requestLayout();
    }

    public void setItemBottomMargin(int itemBottomMargin) {
        this.itemBottomMargin = itemBottomMargin;
        requestLayout();
    }
}
