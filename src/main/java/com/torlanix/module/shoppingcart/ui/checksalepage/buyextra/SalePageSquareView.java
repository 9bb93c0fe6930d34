/*
 * Measures itself as a square whose side is the width the parent gives it.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.buyextra;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView which its height equals to its width.
 */
public class SalePageSquareView extends AppCompatImageView {

    public SalePageSquareView(Context context) {
        super(context);
    }

    public SalePageSquareView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SalePageSquareView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the size of the width spec is used; the height spec and both modes are ignored. A
        // width of 300px therefore gives a 300 by 300 view, and setMeasuredDimension is called
        // directly without the superclass measuring.
        final int size = View.MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(size, size);
    }
}
