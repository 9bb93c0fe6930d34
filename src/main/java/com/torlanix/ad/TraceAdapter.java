/*
 * Feeds the trace list's RecyclerView from the items list, which the fragment assigns directly,
 * and creates a TraceViewHolder for each row. Each holder gets a listener that turns its clicks
 * and add-to-cart events into calls on the TraceActionListener given to the constructor.
 * TraceSwipeCallback reaches that same listener through the listener field. TraceDiffCallback lets
 * the fragment compute the change when one row is removed.
 */
package com.torlanix.ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.R;
import com.torlanix.data.entity.favorite.ProductItem;

import java.util.List;

public final class TraceAdapter extends RecyclerView.Adapter {

    /**
     * Left null until the fragment assigns it, and getItemCount reports 0 while it is null. The
     * fragment's removal path edits this list in place.
     */
    List<ProductItem> items;
    TraceActionListener listener;

    public TraceAdapter(TraceActionListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.trace_salepage_list_item_layout, parent, false);
        // Each holder gets its own bridge. An item click forwards only the item, while a delete
        // forwards only the position the holder reported.
        return new TraceViewHolder(view, new TraceViewHolder.ItemActionListener() {
            @Override
            public final void onItemClick(ProductItem pageId, int position) {
                listener.openSalePage(pageId);
            }

            @Override
            public final void onDeleteClick(ProductItem pageId, int position) {
                listener.removeItemAt(position);
            }

            @Override
            public final void onCartAddStart() {
                listener.showProgress();
            }

            @Override
            public final void onCartAddEnd() {
                listener.hideProgress();
            }

            @Override
            public final void onCartAddError() {
                // Nothing to do here.
            }
        });
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only TraceViewHolder instances.
        TraceViewHolder itemViewHolder = (TraceViewHolder) holder;
        ProductItem item;
        item = items.get(position);
        itemViewHolder.bind(item);
    }

    @Override
    public final int getItemCount() {
        return items != null ? items.size() : 0;
    }

    interface TraceActionListener {

        void showProgress();

        void hideProgress();

        void openSalePage(ProductItem pageId);

        void removeItemAt(int position);

        void onItemSwiped(RecyclerView.ViewHolder viewHolder);
    }


    final class TraceDiffCallback extends DiffUtil.Callback {

        private List<ProductItem> oldList;

        private List<ProductItem> newList;

        /**
         * Takes the new list first and the old list second, the order diffUpdate in the fragment
         * passes them.
         */
        public TraceDiffCallback(List<ProductItem> newList, List<ProductItem> oldList) {
            super();
            this.newList = newList;
            this.oldList = oldList;
        }

        @Override
        public final int getOldListSize() {
            return oldList.size();
        }

        @Override
        public final int getNewListSize() {
            return newList.size();
        }

        @Override
        public final boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            return oldList.get(oldItemPosition).id.equals(newList.get(newItemPosition).id);
        }

        @Override
        public final boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            // Reuses the id test from areItemsTheSame, so for a single removal every kept row
            // counts as unchanged and only the removal is dispatched.
            return oldList.get(oldItemPosition).id.equals(newList.get(newItemPosition).id);
        }
    }
}
