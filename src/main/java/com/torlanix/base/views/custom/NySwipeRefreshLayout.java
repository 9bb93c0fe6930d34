/*
 * Lets SwipeRefreshLayout decide whether a pull starts a refresh by asking a child chosen with
 * setScrollableChild, instead of its own child view.
 */
package com.torlanix.base.views.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class NySwipeRefreshLayout extends SwipeRefreshLayout {

    private View scrollableChild;

    public NySwipeRefreshLayout(Context context) {
        super(context);
    }

    public NySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canChildScrollUp() {
        // Direction -1 checks upward scrolling; with no child set this returns false, so a pull
        // can always start a refresh.
        return scrollableChild != null && ViewCompat.canScrollVertically(scrollableChild, -1);
    }

    public void setScrollableChild(View basicProductView) {
        scrollableChild = basicProductView;
    }

    public View getScrollableChild() {
        return scrollableChild;
    }
}
