/*
 * Forwards each item-view report from the history list to the fragment's salePageCache tracker
 * through notifyItemViewOnce, passing a new HistoryItemViewListener that does the analytics
 * logging.
 */
package com.torlanix.category;

import com.torlanix.analytics.ItemViewCallback;
import com.torlanix.data.model.salepage.SalePageShort;

final class HistoryItemViewCallback implements ItemViewCallback {

    final SalePageHistoryFragment fragment;

    HistoryItemViewCallback(SalePageHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemView(Object item, int position) {
        // Items reported here must be SalePageShort, or the cast throws ClassCastException.
        SalePageShort salePageShort = (SalePageShort) item;
        this.fragment.salePageCache.notifyItemViewOnce(salePageShort, position, new HistoryItemViewListener(this));
    }
}
