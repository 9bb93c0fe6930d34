package com.torlanix.product.secondscreen.viewholder;

import android.view.View;
import android.widget.TextView;

import com.torlanix.base.views.recycler.BaseViewHolder;
import com.torlanix.product.secondscreen.model.TabModel;

/**
 * The place of the sticky tabs in the list.
 */
public class TabViewHolder extends BaseViewHolder<TabModel> {

    public TabViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(TabModel item, int position) {
        // The row only keeps the tabs' place.
    }
}
