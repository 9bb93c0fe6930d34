/*
 * Binds a bulleted line: the row view must be a TextView, and it shows a bullet and a space before
 * the model's text.
 */
package com.torlanix.product.viewholder;

import android.view.View;
import android.widget.TextView;

import com.torlanix.base.views.recycler.BaseViewHolder;
import com.torlanix.product.model.DottedTextModel;

/**
 * Shows a line after a bullet.
 */
public class DottedTextViewHolder extends BaseViewHolder<DottedTextModel> {

    /**
     * The row view is passed straight to the base holder, which exposes it as itemView.
     */
    public DottedTextViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Builds the whole text on each bind, so a recycled row keeps no old text.
     */
    @Override
    public void bind(DottedTextModel item, int position) {
        ((TextView) itemView).setText("\u2022 " + item.text);
    }
}
