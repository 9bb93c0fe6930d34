package com.torlanix.module.shoppingcart.ui.checksalepage.reachqty.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of the reach-quantity screen, bound to its item.
 */
public abstract class ReachQtyBaseViewHolder extends RecyclerView.ViewHolder {
    public ReachQtyBaseViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(Object obj);
}
