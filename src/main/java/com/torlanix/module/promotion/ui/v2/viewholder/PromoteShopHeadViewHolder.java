package com.torlanix.module.promotion.ui.v2.viewholder;

import android.view.View;

import com.torlanix.module.promotion.ui.v2.wrapper.IPromoteDetailWrapper;

/**
 * The head of the products of a promotion on the whole shop (its text is in the layout).
 */
public final class PromoteShopHeadViewHolder extends PromoteViewHolder {

    public PromoteShopHeadViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(IPromoteDetailWrapper item, int position) {
    }
}
