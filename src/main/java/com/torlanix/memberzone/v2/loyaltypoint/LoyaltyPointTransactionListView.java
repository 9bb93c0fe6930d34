/*
 * Shows the member's loyalty point entries in a recycler, fetched PAGE_SIZE at a time from the API
 * for the configured shop. onRefresh starts over: it cancels requests still in flight, replaces
 * the scroll listener so paging works again, and loads from offset 0. Each scroll to the end then
 * loads from the number of rows already shown. A page from offset 0 replaces the rows, any later
 * page is appended, and a short page stops further paging. Requests are cancelled when the view
 * leaves the window.
 */
package com.torlanix.memberzone.v2.loyaltypoint;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.torlanix.base.config.AppConfig;
import com.torlanix.base.retrofit.ApiSubscriber;
import com.torlanix.base.views.custom.LoadMoreScrollListener;
import com.torlanix.data.model.memberzone.TransactionInfo;
import com.torlanix.retrofit.TorlaNixApiClient;

import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The member's loyalty point entries, newest first, a page at a time: the next page loads as the
 * list is scrolled to its end, a pull loads it again from the first page.
 */
public final class LoyaltyPointTransactionListView extends LoyaltyPointPullToRefreshView {
    static final int PAGE_SIZE = 10;

    /**
     * A tap on an order's entry.
     */
    public interface OnTransactionClickListener {
        void onOrderClick(String orderId);
    }

    private final LoyaltyPointTransactionAdapter adapter = new LoyaltyPointTransactionAdapter();
    private final CompositeDisposable disposables = new CompositeDisposable();
    private LoadMoreScrollListener loadMoreListener;

    public LoyaltyPointTransactionListView(Context context, OnTransactionClickListener listener) {
        super(context);
        adapter.listener = listener;
        getRecyclerView().setLayoutManager(new LinearLayoutManager(context));
        getRecyclerView().setAdapter(adapter);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        disposables.clear();
        if (loadMoreListener != null) {
            getRecyclerView().removeOnScrollListener(loadMoreListener);
        }
        // The offset is read when the end is reached, not when the listener is made: with 10 rows
        // shown, it asks for entries from index 10.
        loadMoreListener = new LoadMoreScrollListener(() -> load(adapter.transactions.size()));
        getRecyclerView().addOnScrollListener(loadMoreListener);
        load(0);
    }

    private void load(int startIndex) {
        // Captured so that a short page disables the listener of the refresh that sent the
        // request, not one made later.
        final LoadMoreScrollListener pageListener = loadMoreListener;
        disposables.add(TorlaNixApiClient.getLoyaltyPointTransactions(AppConfig.INSTANCE.getShopId(), startIndex, PAGE_SIZE)
                .subscribeWith(new ApiSubscriber<List<TransactionInfo>>() {
                    @Override
                    public void onNext(List<TransactionInfo> page) {
                        stopRefreshing();
                        // An offset of 0 means a fresh start, so the old rows are dropped before
                        // the page is added.
                        if (startIndex == 0) {
                            adapter.transactions.clear();
                        }
                        adapter.transactions.addAll(page);
                        adapter.notifyDataSetChanged();
                        // Fewer than 10 entries means the history has ended. An empty first page
                        // also shows the empty view below.
                        if (page.size() < PAGE_SIZE) {
                            pageListener.disableLoadMore();
                        }
                        setEmptyViewVisible(adapter.transactions.isEmpty());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        stopRefreshing();
                        // If nothing has been loaded yet, a failure shows the empty view; rows
                        // already shown stay in place.
                        setEmptyViewVisible(adapter.transactions.isEmpty());
                    }
                }));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        disposables.clear();
    }
}
