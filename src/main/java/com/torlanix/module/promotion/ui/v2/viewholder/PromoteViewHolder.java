package com.torlanix.module.promotion.ui.v2.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.module.promotion.ui.v2.wrapper.IPromoteDetailWrapper;

/**
 * A row of a promotion's (v2) detail. The detail ticks the shown rows once a second.
 */
public abstract class PromoteViewHolder extends RecyclerView.ViewHolder {

    public PromoteViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(IPromoteDetailWrapper item, int position);

    public void onTick() {
    }
}
