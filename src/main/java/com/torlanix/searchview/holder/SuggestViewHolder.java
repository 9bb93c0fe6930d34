/*
 * Shows one suggestion's text. When the row is tapped it reports the bound SuggestItem and its
 * bind-time position to the listener, and ignores the tap if there is no listener.
 */
package com.torlanix.searchview.holder;

import android.view.View;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.searchview.SearchPageAdapter.SearchPageViewHolderClickListener;
import com.torlanix.searchview.model.Item;
import com.torlanix.searchview.model.SuggestItem;

public final class SuggestViewHolder extends BaseViewHolder implements View.OnClickListener {

    SearchPageViewHolderClickListener listener;
    TextView titleView;
    SuggestItem item;
    int position;

    public SuggestViewHolder(View itemView, SearchPageViewHolderClickListener listener) {
        super(itemView);
        // The title view is looked up once per holder rather than on every bind.
        titleView = (TextView) itemView.findViewById(R.id.search_suggest_title);
        this.listener = listener;
        itemView.setOnClickListener(this);
    }

    @Override
    public final void bind(Item viewItem, int position) {
        SuggestItem item = (SuggestItem) viewItem;
        this.item = item;
        // The stored position is not refreshed until the next bind, even if rows move in the
        // meantime.
        this.position = position;
        titleView.setText(item.text);
    }

    @Override
    public final void onClick(View view) {
        if (listener != null) {
            listener.onItemClick(item, position);
        }
    }
}
