/*
 * Holder for the clear-history row. The whole item view is the click target, and a tap reports the
 * ClearItem and position saved by the last bind to the adapter's click listener.
 */
package com.torlanix.searchview.holder;

import android.view.View;

import com.torlanix.searchview.SearchPageAdapter.SearchPageViewHolderClickListener;
import com.torlanix.searchview.model.ClearItem;
import com.torlanix.searchview.model.Item;

public final class ClearHistoryViewHolder extends BaseViewHolder implements View.OnClickListener {

    SearchPageViewHolderClickListener listener;
    ClearItem item;
    int position;

    public ClearHistoryViewHolder(View itemView, SearchPageViewHolderClickListener listener) {
        super(itemView);
        this.listener = listener;
        itemView.setOnClickListener(this);
    }

    @Override
    public final void bind(Item viewItem, int pos) {
        // The cast throws ClassCastException if any other Item type is bound to this holder.
        item = (ClearItem) viewItem;
        this.position = pos;
    }

    @Override
    public final void onClick(View view) {
        // A tap before any bind reports a null item and position 0, the field defaults.
        if (listener != null) {
            listener.onItemClick(item, position);
        }
    }
}
