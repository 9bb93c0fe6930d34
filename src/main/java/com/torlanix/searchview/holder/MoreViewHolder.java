/*
 * Shows the expand/collapse row of the history list, with the label and arrow following the bound
 * ExpandItem's expanded flag. A tap first notifies the listener, then flips the flag on the shared
 * item object and redraws. Because the item is shared, a later bind of the same item keeps the new
 * state.
 */
package com.torlanix.searchview.holder;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.drawable.DrawableUtils;
import com.torlanix.searchview.SearchPageAdapter.SearchPageViewHolderClickListener;
import com.torlanix.searchview.model.ExpandItem;
import com.torlanix.searchview.model.Item;

public final class MoreViewHolder extends BaseViewHolder implements View.OnClickListener {

    TextView titleView;
    SearchPageViewHolderClickListener listener;
    ExpandItem item;
    int position;

    public MoreViewHolder(View itemView, SearchPageViewHolderClickListener listener) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.search_more_title);
        this.listener = listener;
        itemView.setOnClickListener(this);
    }

    @Override
    public final void bind(Item viewItem, int position) {
        item = (ExpandItem) viewItem;
        this.position = position;
        updateArrow();
    }

    @Override
    public final void onClick(View view) {
        if (listener != null) {
            listener.onItemClick(item, position);
            // The flag flips after the listener call, so the listener sees the state from before
            // the tap. With no listener the tap changes nothing.
            this.item.expanded = !this.item.expanded;
            updateArrow();
        }
    }

    /**
     * Expanded shows an up arrow with the less-history text, and collapsed shows a down arrow with
     * the more-history text. In both cases the arrow is placed to the right of the title.
     */
    private void updateArrow() {
        if (item.expanded) {
            Drawable drawable = DrawableUtils.getDrawable(R.drawable.icon_navi_arrowup, Color.BLACK, Color.BLACK);
            titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            titleView.setText(R.string.search_less_history);
        } else {
            Drawable drawable = DrawableUtils.getDrawable(R.drawable.icon_navi_arrowdown, Color.BLACK, Color.BLACK);
            titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            titleView.setText(R.string.search_more_history);
        }
    }
}
