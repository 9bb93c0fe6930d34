/*
 * Measures each child to one cell width, a third of the inner width minus two gaps, and stacks the
 * children in rows of three. onMeasure adds up each row's tallest child plus a gap between rows.
 * onLayout uses the measured widths to place the children left to right, starting a new row after
 * every third child.
 */
package com.torlanix.base.views.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out in rows of equal-width cells, three to a row, with a small gap between
 * them (the search filter's pay and shipping choices).
 */
public class AverageLayout extends ViewGroup {

    private static final int COLUMNS = 3;
    private final int gap;

    public AverageLayout(Context context) {
        this(context, null);
    }

    public AverageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 8 dp in pixels, rounded: 22 at density 2.75.
        gap = Math.round(8 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Example: width 360, no padding, gap 22 gives (360 - 44) / 3 = 105 per cell. The leftover
        // pixel stays empty on the right. max keeps the cell width from going negative.
        int cell = Math.max(0, (width - getPaddingLeft() - getPaddingRight() - gap * (COLUMNS - 1)) / COLUMNS);
        int height = getPaddingTop() + getPaddingBottom();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Only a positive fixed height is forced; match_parent, wrap_content and 0 let the
            // child take its natural height.
            int childHeight = child.getLayoutParams() != null && child.getLayoutParams().height > 0
                    ? MeasureSpec.makeMeasureSpec(child.getLayoutParams().height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY), childHeight);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            // A row closes after its third child or at the last child, and the gap goes only
            // between rows: 7 children give three rows and two gaps.
            if (i % COLUMNS == COLUMNS - 1 || i == getChildCount() - 1) {
                height += rowHeight + (i == getChildCount() - 1 ? 0 : gap);
                rowHeight = 0;
            }
        }
        // resolveSize lets the parent's exact or at-most height replace or cap the summed height.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int left = getPaddingLeft() + (i % COLUMNS) * (child.getMeasuredWidth() + gap);
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            if (i % COLUMNS == COLUMNS - 1) {
                top += rowHeight + gap;
                rowHeight = 0;
            }
        }
    }
}
