package com.torlanix.module.promotion.ui.list.viewholder;

import android.view.View;

import com.torlanix.module.promotion.ui.list.PromotionBaseViewHolder;

/**
 * A promotion of a kind this version can't show: its row (unknown_promotion_discount_list_item)
 * only says so.
 */
public final class UnknownPromotionViewHolder extends PromotionBaseViewHolder {

    public UnknownPromotionViewHolder(View itemView) {
        super(itemView);
    }
}
