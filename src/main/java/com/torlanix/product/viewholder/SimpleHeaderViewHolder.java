/*
 * Binds a section title: the row view must be a TextView, and it shows the model's text unchanged.
 */
package com.torlanix.product.viewholder;

import android.view.View;
import android.widget.TextView;

import com.torlanix.base.views.recycler.BaseViewHolder;
import com.torlanix.product.model.SimpleHeaderModel;

/**
 * Shows a section title.
 */
public class SimpleHeaderViewHolder extends BaseViewHolder<SimpleHeaderModel> {

    /**
     * The row view is passed straight to the base holder, which exposes it as itemView.
     */
    public SimpleHeaderViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Replaces the text on each bind, so a recycled row shows only its current item.
     */
    @Override
    public void bind(SimpleHeaderModel item, int position) {
        ((TextView) itemView).setText(item.text);
    }
}
