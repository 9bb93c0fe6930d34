/*
 * Common base for the other options' row holders, so ShippingTypeAdapter can bind any row through
 * bind(item) whatever its kind.
 */
package com.torlanix.module.shoppingcart.ui.checkoutanddelivery.shoppingcartotheroptions;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of the other options' list.
 */
public abstract class BaseOptionViewHolder extends RecyclerView.ViewHolder {

    public BaseOptionViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(ShippingTypeItem item);
}
