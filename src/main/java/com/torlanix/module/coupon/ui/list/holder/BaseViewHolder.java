/*
 * Common RecyclerView holder base, so coupon adapters can cast any holder they bind to one type.
 */
package com.torlanix.module.coupon.ui.list.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
