/*
 * Abstract RecyclerView holder that wraps one row view and makes each subclass fill that view from
 * an Item and the row's adapter position.
 */
package com.torlanix.searchview.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.searchview.model.Item;

public abstract class BaseViewHolder<T extends Item> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(T viewItem, int position);

}
