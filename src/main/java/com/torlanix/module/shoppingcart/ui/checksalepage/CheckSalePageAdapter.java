/*
 * Base RecyclerView adapter for the sale-page check list. Subclasses supply the CartItem list and
 * a view type per position, and the item count and view type reported to RecyclerView come
 * straight from those two methods.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.base.modules.session.CartItem;

import java.util.List;

public abstract class CheckSalePageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected abstract List<CartItem> getItems();

    protected abstract int getViewType(int position);

    public abstract static class ItemViewHolder<T extends CartItem> extends RecyclerView.ViewHolder {
        public ItemViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * The default bind does nothing; holders that display data override it for their CartItem
         * subtype.
         */
        public void bind(T item) {
        }
    }

    @Override
    public int getItemViewType(int position) {
        return this.getViewType(position);
    }

    @Override
    public int getItemCount() {
        return this.getItems().size();
    }
}
