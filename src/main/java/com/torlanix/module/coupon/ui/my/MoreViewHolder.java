/*
 * Holder for the "more" row; the adapter wires its button click, so the holder keeps no bound
 * state.
 */
package com.torlanix.module.coupon.ui.my;

import android.view.View;

import com.torlanix.module.coupon.ui.list.holder.BaseViewHolder;

public final class MoreViewHolder extends BaseViewHolder {

    public MoreViewHolder(View itemView) {
        super(itemView);
    }
}
