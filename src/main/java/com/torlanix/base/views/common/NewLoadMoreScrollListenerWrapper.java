package com.torlanix.base.views.common;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list's scroll listener that hands every scroll on to the wrapped listener (for example a
 * LoadMoreScrollListener); without one it does nothing.
 */
public class NewLoadMoreScrollListenerWrapper extends RecyclerView.OnScrollListener {

    @Nullable
    private final RecyclerView.OnScrollListener listener;

    public NewLoadMoreScrollListenerWrapper() {
        this(null);
    }

    public NewLoadMoreScrollListenerWrapper(@Nullable RecyclerView.OnScrollListener listener) {
        this.listener = listener;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        if (listener != null) {
            listener.onScrollStateChanged(recyclerView, newState);
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        if (listener != null) {
            listener.onScrolled(recyclerView, dx, dy);
        }
    }
}
