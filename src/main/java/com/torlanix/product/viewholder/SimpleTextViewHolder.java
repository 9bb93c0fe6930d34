/*
 * Binds a plain text row: the row view must be a TextView, and it shows the model's text
 * unchanged.
 */
package com.torlanix.product.viewholder;

import android.view.View;
import android.widget.TextView;

import com.torlanix.base.views.recycler.BaseViewHolder;
import com.torlanix.product.model.SimpleTextModel;

/**
 * Shows a plain line.
 */
public class SimpleTextViewHolder extends BaseViewHolder<SimpleTextModel> {

    /**
     * The row view is passed straight to the base holder, which exposes it as itemView.
     */
    public SimpleTextViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Replaces the text on each bind, so a recycled row shows only its current item.
     */
    @Override
    public void bind(SimpleTextModel item, int position) {
        ((TextView) itemView).setText(item.text);
    }
}
