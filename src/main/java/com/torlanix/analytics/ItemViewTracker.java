/*
 * Reports each item view at most once to a listener. Seen positions or key-position strings are
 * kept in synchronized sorted sets until clearRecords empties both. The two notify methods keep
 * separate records, so a position already reported by one still fires the other.
 */
package com.torlanix.analytics;

import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.SortedSet;
import java.util.TreeSet;

public final class ItemViewTracker<T> {

    public interface ItemViewListener<T> {
        void onNewItemView(@Nullable T item, int position);
    }
    private SortedSet<Integer> viewPositions;
    private SortedSet<String> viewKeys;

    public ItemViewTracker() {
        this.viewPositions = Collections.synchronizedSortedSet(new TreeSet<Integer>());
        this.viewKeys = Collections.synchronizedSortedSet(new TreeSet<String>());
    }

    public final void notifyItemViewOnce(@Nullable T item, int position, ItemViewListener<T> listener) {
        // Position alone identifies the item here, so a different item shown later at the same
        // position is not reported.
        if (!viewPositions.contains(position)) {
            viewPositions.add(position);
            listener.onNewItemView(item, position);
        }
    }

    /**
     * Tells items apart by the given key together with the item's position, so each
     * key/position pair is reported only once.
     */
    public final void notifyKeyedItemViewOnce(T item, int position, String key, ItemViewListener<T> listener) {
        String positionedKey = key + "-" + position;

        if (!viewKeys.contains(positionedKey)) {
            viewKeys.add(positionedKey);
            listener.onNewItemView(item, position);
        }

    }

    public final void clearRecords() {
        viewPositions.clear();
        viewKeys.clear();
    }
}
