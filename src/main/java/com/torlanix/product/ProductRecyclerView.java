/*
 * A RecyclerView that keeps a running vertical scroll total by adding each dy from onScrolled. It
 * passes that total, along with the step's dy, to every registered ScrollListener in the order
 * they were added.
 */
package com.torlanix.product;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ProductRecyclerView extends RecyclerView {
    /**
     * Sum of all dy values since creation or the last setComputedScrollY; for example, scrolling
     * 30 px down and then 10 px up gives 20.
     */
    private int computedScrollY = 0;
    private List<ScrollListener> scrollListeners;
    /**
     * Only stored and returned here; the class itself never changes it.
     */
    public int viewPagerCacheHeight = 0;

    public ProductRecyclerView(Context context) {
        super(context);
        init();
    }

    public ProductRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProductRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        scrollListeners = new ArrayList<>();

        addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The total is updated before the listeners run, so each one sees it already
                // including this dy. A listener registered twice is called twice.
                computedScrollY += dy;
                for (ScrollListener scrollListener : scrollListeners) {
                    scrollListener.onListScrolled(recyclerView, computedScrollY, dy);
                }
            }
        });
    }

    public final void addScrollListener(ScrollListener scrollListener) {
        this.scrollListeners.add(scrollListener);
    }

    public interface ScrollListener {
        void onListScrolled(RecyclerView recyclerView, int computeScrollY, int dy);
    }

    public int getComputedScrollY() {
        return computedScrollY;
    }

    public void setComputedScrollY(int computedScrollY) {
        this.computedScrollY = computedScrollY;
    }

    public int getViewPagerCacheHeight() {
        return viewPagerCacheHeight;
    }
}
