package com.torlanix.category.newcategory;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.data.model.salepage.SalePageShort;

/**
 * A row of a sale-page list, bound to its page and position.
 */
public abstract class BaseSalePageViewHolder extends RecyclerView.ViewHolder {

    public BaseSalePageViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(SalePageShort salePage, int position);
}
