package com.torlanix.base.views.custom;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * LoadMoreScrollListener for screens that page through Loadable.loadMore: asks for the next page
 * when the list is scrolled near its end, and hands every scroll on to the given listener.
 */
public class NewLoadMoreScrollListener extends RecyclerView.OnScrollListener {

    public interface Loadable {
        void loadMore();
    }

    private final LoadMoreScrollListener listener;

    public NewLoadMoreScrollListener(Loadable loadable) {
        this(loadable, null);
    }

    public NewLoadMoreScrollListener(final Loadable loadable, @Nullable RecyclerView.OnScrollListener scrollListener) {
        this.listener = new LoadMoreScrollListener(loadable::loadMore, scrollListener);
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        listener.onScrolled(recyclerView, dx, dy);
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        listener.onScrollStateChanged(recyclerView, newState);
    }

    public void disableLoadMore() {
        listener.disableLoadMore();
    }

    public void reset() {
        listener.reset();
    }
}
