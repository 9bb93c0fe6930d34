package com.torlanix.base.views.fragment;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Passes a RecyclerView's scroll events on to another scroll listener (e.g. a load-more
 * listener), so that the list can hold it among its other listeners.
 */
public final class ScrollListenerAdapter extends RecyclerView.OnScrollListener {

    private final RecyclerView.OnScrollListener target;

    public ScrollListenerAdapter(RecyclerView.OnScrollListener target) {
        this.target = target;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        target.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        target.onScrolled(recyclerView, dx, dy);
    }
}
