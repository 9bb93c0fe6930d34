package com.torlanix.category.helper;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Slides a list's tab bar out of sight as the list scrolls down and back as it scrolls up, by as
 * much as the list moved, within the bar's height plus an extra offset.
 */
public class TabBarScrollHelper extends RecyclerView.OnScrollListener {

    public final View tabBar;
    public final int tabBarHeight;
    public final int extraOffset;

    public TabBarScrollHelper(View tabBar, int tabBarHeight, int extraOffset) {
        this.tabBar = tabBar;
        this.tabBarHeight = tabBarHeight;
        this.extraOffset = extraOffset;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        float y = tabBar.getTranslationY() - dy;
        tabBar.setTranslationY(Math.max(-(tabBarHeight + extraOffset), Math.min(0, y)));
    }
}
