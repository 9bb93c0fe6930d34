package com.torlanix.module.promotion.ui.basket.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A basket row; the adapter binds it to its line.
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(Object obj);
}
