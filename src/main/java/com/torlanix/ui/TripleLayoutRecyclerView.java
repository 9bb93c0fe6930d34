package com.torlanix.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The product list of the category, search and history pages, shown in one of three layouts
 * (large pictures, a grid or a list): setViewSpan sets the columns of its GridLayoutManager, and
 * a header picture at position 0 always spans the whole row. An optional tab bar slides away
 * while the list scrolls down and comes back when it scrolls up.
 */
public class TripleLayoutRecyclerView extends RecyclerView {

    public boolean hasHeaderPicture = false;

    @Nullable
    private View tabBar;

    public TripleLayoutRecyclerView(@NonNull Context context) {
        super(context);
    }

    public TripleLayoutRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TripleLayoutRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setHasHeaderPicture(boolean hasHeaderPicture) {
        this.hasHeaderPicture = hasHeaderPicture;
        applySpanLookup();
    }

    /** The number of columns (1 for large pictures and list, 2 for the grid). */
    public void setViewSpan(int span) {
        LayoutManager manager = getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            ((GridLayoutManager) manager).setSpanCount(Math.max(1, span));
            applySpanLookup();
        }
    }

    private void applySpanLookup() {
        LayoutManager manager = getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return hasHeaderPicture && position == 0 ? grid.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public void setLayoutManager(@Nullable LayoutManager layout) {
        super.setLayoutManager(layout);
        applySpanLookup();
    }

    public void setTabBar(@Nullable View tabBar) {
        this.tabBar = tabBar;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (tabBar == null || dy == 0) {
            return;
        }
        float hidden = -tabBar.getHeight();
        float target = dy > 0 ? hidden : 0f;
        if (tabBar.getTranslationY() != target) {
            tabBar.animate().translationY(target).setDuration(150).start();
        }
    }
}
