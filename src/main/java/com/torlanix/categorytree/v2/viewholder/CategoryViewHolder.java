package com.torlanix.categorytree.v2.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.categorytree.v2.model.CategoryNode;

/**
 * A row of the category tree; promote puts the category's product count into its title.
 */
public abstract class CategoryViewHolder extends RecyclerView.ViewHolder {

    public CategoryViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(CategoryNode data, boolean promote);
}
