package com.torlanix.analytics;

import androidx.annotation.Nullable;

import com.torlanix.data.shopcategory.SalePage2;

import java.util.ArrayList;
import java.util.List;

/**
 * Item impressions of a product list: each position is reported once until clearRecords
 * (ItemViewTracker), and viewed products recorded with addEcommerceItemView are sent as
 * view-item-list-content events by trackViewItem.
 */
public final class EcommerceItemViewHelper<T> {

    /** The tracker's listener under the names its callers use. */
    public interface ItemViewListener<T> extends ItemViewTracker.ItemViewListener<T> {
    }

    public interface OnItemView<T> extends ItemViewListener<T> {
    }

    private final ItemViewTracker<T> tracker = new ItemViewTracker<>();
    private final List<T> viewedItems = new ArrayList<>();
    private int trackedCount;

    public void notifyItemViewOnce(@Nullable T item, int position, ItemViewListener<T> listener) {
        tracker.notifyItemViewOnce(item, position, listener);
    }

    public void trackItemView(@Nullable T item, int index, OnItemView<T> listener) {
        tracker.notifyItemViewOnce(item, index, listener);
    }

    public void addEcommerceItemView(T item) {
        if (!viewedItems.contains(item)) {
            viewedItems.add(item);
        }
    }

    /**
     * Sends the products recorded since the last call, numbered in the order they were viewed.
     */
    public void trackViewItem() {
        for (; trackedCount < viewedItems.size(); trackedCount++) {
            T item = viewedItems.get(trackedCount);
            if (item instanceof SalePage2) {
                SalePage2 salePage = (SalePage2) item;
                AnalyticsTracker.logViewItemListContent(trackedCount, String.valueOf(salePage.getSalePageId()), salePage.getTitle());
            } else {
                AnalyticsTracker.logViewItemListContent(trackedCount, String.valueOf(item), null);
            }
        }
    }

    public void clearRecords() {
        tracker.clearRecords();
        viewedItems.clear();
        trackedCount = 0;
    }
}
