/*
 * Shows the text of one search-history entry. A tap anywhere on the row passes the bound
 * HistoryItem and its position to the adapter listener, so bind must run before taps carry data.
 */
package com.torlanix.searchview.holder;

import android.view.View;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.searchview.SearchPageAdapter.SearchPageViewHolderClickListener;
import com.torlanix.searchview.model.HistoryItem;
import com.torlanix.searchview.model.Item;

public final class HistoryViewHolder extends BaseViewHolder implements View.OnClickListener {

    TextView titleView;
    SearchPageViewHolderClickListener listener;
    HistoryItem item;
    int position;

    public HistoryViewHolder(View itemView, SearchPageViewHolderClickListener listener) {
        super(itemView);
        // The title view is looked up once here, so each bind only has to set text on the recycled
        // view.
        titleView = (TextView) itemView.findViewById(R.id.search_history_title);
        this.listener = listener;
        itemView.setOnClickListener(this);
    }

    @Override
    public final void bind(Item viewItem, int pos) {
        HistoryItem item = (HistoryItem) viewItem;
        this.item = item;
        // This is the position given at bind time. It is not refreshed until the adapter binds
        // this holder again.
        this.position = pos;
        titleView.setText(item.text);
    }

    @Override
    public final void onClick(View view) {
        if (listener != null) {
            listener.onItemClick(item, position);
        }
    }
}
