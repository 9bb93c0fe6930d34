/*
 * Base row for the promotion list: bind only stores the item, which subclasses read through the
 * protected field after calling super.bind.
 */
package com.torlanix.module.promotion.ui.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.module.promotion.ui.list.discount.DiscountDateRange;

/**
 * A row of PromotionListAdapter; bind keeps the row's item.
 */
public abstract class PromotionBaseViewHolder extends RecyclerView.ViewHolder {

    protected DiscountDateRange item;

    public PromotionBaseViewHolder(View itemView) {
        super(itemView);
    }

    public void bind(DiscountDateRange item) {
        this.item = item;
    }
}
