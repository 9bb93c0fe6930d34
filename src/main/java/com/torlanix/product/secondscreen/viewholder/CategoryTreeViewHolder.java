/*
 * Binds a category row by writing the model's category text into the item view. The view must be a
 * TextView, or the cast throws.
 */
package com.torlanix.product.secondscreen.viewholder;

import android.view.View;
import android.widget.TextView;

import com.torlanix.base.views.recycler.BaseViewHolder;
import com.torlanix.product.secondscreen.model.CategoryTreeModel;

/**
 * Shows the product's category; a tap opens the category tree.
 */
public class CategoryTreeViewHolder extends BaseViewHolder<CategoryTreeModel> {

    public CategoryTreeViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(CategoryTreeModel item, int position) {
        ((TextView) itemView).setText(item.categoryText);
    }
}
