package com.torlanix.product.secondscreen.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The space over the second screen that the toolbar covers; shown while the first screen is the
 * current one.
 */
public class ProductSecondScreenGapView extends View {

    public ProductSecondScreenGapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showGap() {
        setVisibility(VISIBLE);
    }

    public void hideGap() {
        setVisibility(GONE);
    }
}
