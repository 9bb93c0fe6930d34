/*
 * Logs analytics when a sale page in the history list is reported as newly viewed. Each report
 * logs a product impression tagged with the history page type and a list-content event. The first
 * report for a fragment instance also logs a single view-item-list event, guarded by the
 * fragment's browseRecorded flag.
 */
package com.torlanix.category;

import com.torlanix.R;
import com.torlanix.analytics.AnalyticsTracker;
import com.torlanix.analytics.ItemViewTracker;
import com.torlanix.base.utils.navigator.type.EcPageType;
import com.torlanix.data.model.salepage.SalePageShort;

final class HistoryItemViewListener implements ItemViewTracker.ItemViewListener {

    final HistoryItemViewCallback callback;

    HistoryItemViewListener(HistoryItemViewCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onNewItemView(Object item, int position) {
        SalePageShort salePage = (SalePageShort) item;
        AnalyticsTracker.logProductImpression(String.valueOf(salePage.SalePageId),
                salePage.Title,
                position,
                EcPageType.History.format(callback.fragment.getActivity()));
        // The flag lives on the fragment and nothing in this code resets it, so the list event is
        // logged at most once per fragment instance.
        if (!callback.fragment.browseRecorded) {
            callback.fragment.browseRecorded = true;
            AnalyticsTracker.logViewItemList(callback.fragment.getString(R.string.fa_sale_page_history), null, null);
        }
        // The adapter position is 0-based and this event is 1-based, so the first item logs 1.
        AnalyticsTracker.logViewItemListContent(position + 1, String.valueOf(salePage.SalePageId), salePage.Title);
    }
}
