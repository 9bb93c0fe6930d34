/*
 * Asks a LoadMoreListener for more items when a downward scroll brings the last visible row within
 * ten positions of the item count. It then blocks further requests until the count grows past the
 * count seen on the previous scroll. The state shared across calls is loading, lastItemCount and
 * paused: disableLoadMore freezes the checks, and reset clears all three after the list is
 * replaced. Each scroll event is also passed on to an optional wrapped listener.
 */
package com.torlanix.base.views.custom;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

    protected final LoadMoreListener listener;
    protected boolean loading;
    protected RecyclerView.OnScrollListener scrollListener;
    protected int lastItemCount;
    private boolean paused;

    public LoadMoreScrollListener(LoadMoreListener listener) {
        this(listener, null);
    }

    public LoadMoreScrollListener(LoadMoreListener listener,
            RecyclerView.OnScrollListener scrollListener) {
        super();
        this.listener = listener;
        this.scrollListener = scrollListener;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // While paused, the method returns before updating lastItemCount and before forwarding to
        // scrollListener.
        if (paused) {
            return;
        }

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        int curItemCount = layoutManager.getItemCount();
        // Any other layout manager type fails this cast, and a missing layout manager fails on
        // getItemCount.
        int lastPosition = layoutManager instanceof GridLayoutManager
                ? ((GridLayoutManager) layoutManager).findLastVisibleItemPosition()
                : ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();

        // If a load adds no items, loading stays true and no further request is made until reset.
        if (loading) {
            if (curItemCount > lastItemCount) {
                loading = false;
            }
        } else if (curItemCount - lastPosition <= 10) {
            if (listener != null && dy > 0) {
                loading = true;
                listener.onLoadMore();
            } else {
                loading = false;
            }
        }

        lastItemCount = curItemCount;

        if (scrollListener != null) {
            scrollListener.onScrolled(recyclerView, dx, dy);
        }
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(recyclerView, newState);
        }
    }

    /**
     * Only reset() clears the pause.
     */
    public final void disableLoadMore() {
        paused = true;
    }

    /**
     * Call this after the list is replaced so a smaller item count is not compared with the old
     * one; loading resumes if disableLoadMore paused it.
     */
    public final void reset() {
        loading = false;
        lastItemCount = 0;
        paused = false;
    }

    public interface LoadMoreListener {

        void onLoadMore();

    }

}
