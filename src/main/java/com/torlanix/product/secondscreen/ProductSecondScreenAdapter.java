package com.torlanix.product.secondscreen;

import com.torlanix.analytics.ItemViewCallback;
import com.torlanix.base.views.recycler.BaseViewHolder;
import com.torlanix.product.ProductListAdapter;

/**
 * The second screen's rows; each row shown is told to the item view callback (for impressions).
 */
public class ProductSecondScreenAdapter extends ProductListAdapter<Object> {

    public ItemViewCallback<Object> itemViewCallback;
    /** The description the second screen shows, if any. */
    public String htmlContent;

    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, int position) {
        super.onBindItemViewHolder(holder, position);
        if (itemViewCallback != null) {
            itemViewCallback.onItemView(getItem(position), position);
        }
    }
}
