package com.torlanix.base.views.recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of a list registered in ItemViewRegistry: it shows the item it is bound to. Subclasses
 * override bind (or bindItem, which bind calls).
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public void bind(T item, int position) {
        bindItem(item, position);
    }

    public void bindItem(T item, int position) {
    }
}
