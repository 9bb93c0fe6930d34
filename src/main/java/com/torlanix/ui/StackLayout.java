/*
 * Arranges its children in wrapping rows. onMeasure and onLayout walk the visible children in the
 * same way: a child goes to the next row when it would pass the inner width, unless it is the
 * first in its row. The two passes must keep the same wrapping rule, or children would be placed
 * outside the measured size. Each child's margins count toward its width and height, and the gaps
 * between children and between rows come from the two margin fields.
 */
package com.torlanix.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out in rows, left to right, starting a new row when the next child does not
 * fit the width (the tag clouds of the search pages).
 */
public class StackLayout extends ViewGroup {

    /** Space between children in a row, and between rows; 8dp unless set. */
    protected int itemSideMargin;
    protected int itemBottomMargin;

    public StackLayout(Context context) {
        this(context, null);
    }

    public StackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 8dp in pixels; at density 2.75 that rounds to 22px.
        itemSideMargin = Math.round(8 * context.getResources().getDisplayMetrics().density);
        itemBottomMargin = itemSideMargin;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no width limit, nothing ever wraps and all children share one row.
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        int usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // measureChildWithMargins needs MarginLayoutParams, which checkLayoutParams guarantees
            // for every child.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // A child wider than the row is counted at the row's width, so it cannot push the
            // measured width past the limit.
            int w = Math.min(child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin, maxWidth);
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Wraps only when the row already holds a child, so an over-wide child still gets a
            // row of its own. For example, with a limit of 300, a gap of 8 and children 120 wide:
            // the first ends at 128, the second at 256, and the third would reach 376, so it
            // starts row two.
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += rowHeight + itemBottomMargin;
                rowHeight = 0;
            }
            x += w + itemSideMargin;
            // The trailing gap is dropped; in the example above the widest row is 248.
            usedWidth = Math.max(usedWidth, x - itemSideMargin);
            rowHeight = Math.max(rowHeight, h);
        }
        int width = resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        // Height is the rows above plus the current row's height; with no visible children it is
        // just the padding.
        int height = resolveSize(y + rowHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the bounds actually given by the parent, which can differ from the measured width.
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // The child is drawn no wider than the row minus its own margins, matching the
            // clipping in onMeasure.
            int cw = Math.min(child.getMeasuredWidth(), maxWidth - lp.leftMargin - lp.rightMargin);
            int w = cw + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += rowHeight + itemBottomMargin;
                rowHeight = 0;
            }
            int left = getPaddingLeft() + x + lp.leftMargin;
            int top = getPaddingTop() + y + lp.topMargin;
            // Height is the child's measured height, so shorter children line up at the top of a
            // taller row.
            child.layout(left, top, left + cw, top + child.getMeasuredHeight());
            x += w + itemSideMargin;
            rowHeight = Math.max(rowHeight, h);
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Rejecting other params makes the framework pass them through generateLayoutParams, so
        // the casts in onMeasure and onLayout hold.
        return p instanceof LayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // Wraps params from another parent so the child always carries margins.
        return new LayoutParams(p);
    }

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
