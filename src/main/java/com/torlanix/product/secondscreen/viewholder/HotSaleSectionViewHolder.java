/*
 * Writes the best-seller section's title into the item view, which must be a TextView, or the cast
 * throws.
 */
package com.torlanix.product.secondscreen.viewholder;

import android.view.View;
import android.widget.TextView;

import com.torlanix.base.views.recycler.BaseViewHolder;
import com.torlanix.product.secondscreen.model.HotSaleSectionModel;

/**
 * Shows the title over the related best sellers.
 */
public class HotSaleSectionViewHolder extends BaseViewHolder<HotSaleSectionModel> {

    public HotSaleSectionViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(HotSaleSectionModel item, int position) {
        ((TextView) itemView).setText(item.title);
    }
}
