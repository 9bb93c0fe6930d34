package com.torlanix.base.views.custom;

/**
 * A list screen that pages: onRefresh starts again from the first page, loadMore appends the next.
 */
public interface LoadMoreListener {

    void onRefresh();

    void loadMore();
}
