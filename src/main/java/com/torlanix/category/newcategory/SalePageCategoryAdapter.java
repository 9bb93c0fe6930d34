/*
 * Adapts a list of SalePageShort items to RecyclerView rows of three kinds: product cards, a
 * banner header and a result-count row. getItemViewType picks the kind from each item's subclass,
 * and onCreateViewHolder builds the matching SalePageViewHolder. onBindViewHolder hands the item
 * to that holder's bind and reports product rows to viewListener. The click listener, category
 * name and tag are read when holders are created, so they must be set before the first rows
 * appear.
 */
package com.torlanix.category.newcategory;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.R;
import com.torlanix.analytics.ItemViewCallback;
import com.torlanix.category.ui.ListProductCardComponentView;
import unnamed.SmallProductCardComponentView;
import com.torlanix.data.model.layout.LayoutTemplateData;
import com.torlanix.data.model.salepage.SalePageShort;

import java.util.ArrayList;

@Deprecated
public final class SalePageCategoryAdapter extends RecyclerView.Adapter {

    /**
     * View type for ordinary items: 2 gives list cards, and any other value gives small cards.
     */
    public int defaultViewType;

    public OnSalePageClickListener clickListener;
    public ItemViewCallback viewListener;

    /**
     * Public and mutable, so code that changes it directly must notify the adapter itself, as
     * clearItems does.
     */
    public ArrayList<SalePageShort> salePages = new ArrayList<>();

    public String categoryName;
    public String categoryTag;

    // HeadSalePage
    @SuppressWarnings({"WeakerAccess", "unused" })
    public static class HeadSalePageShort extends SalePageShort {
        // Layout data that HeadViewHolder posts with the header click event.
        LayoutTemplateData layoutTemplate;
    }

    // CountSalePage
    public static class CountSalePageShort extends SalePageShort {
        /**
         * Number shown by CountViewHolder.
         */
        int count;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater li = LayoutInflater.from(parent.getContext());

        // Types 0, 1 and any unknown value all build the same small card; only type 2 uses the
        // list card.
        if (viewType == 0) {
            SmallProductCardComponentView largeView = new SmallProductCardComponentView(parent.getContext());
            return new SalePageViewHolder.ItemViewHolder(largeView, this.clickListener, categoryName, categoryTag);
        } else if (viewType == 2) {
            ListProductCardComponentView listView = new ListProductCardComponentView(parent.getContext());
            return new SalePageViewHolder.ItemViewHolder(listView, this.clickListener, categoryName, categoryTag);
        } else if (viewType == 1) {
            SmallProductCardComponentView view = new SmallProductCardComponentView(parent.getContext());
            return new SalePageViewHolder.ItemViewHolder(view, this.clickListener, categoryName, categoryTag);
        } else if (viewType == 3) {
            View head = li.inflate(R.layout.salepage_list_header_item, parent, false);
            return new SalePageViewHolder.HeadViewHolder(head);
        } else if (viewType == 4) {
            View count = li.inflate(R.layout.salepage_list_count_item, parent, false);
            return new SalePageViewHolder.CountViewHolder(count);
        } else {
            SmallProductCardComponentView view = new SmallProductCardComponentView(parent.getContext());
            return new SalePageViewHolder.ItemViewHolder(view, this.clickListener, categoryName, categoryTag);
        }
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int i) {
        SalePageViewHolder holder = (SalePageViewHolder) viewHolder;
        SalePageShort sp = salePages.get(i);
        holder.bind(sp, i);
        if (this.viewListener != null) {
            if (holder instanceof SalePageViewHolder.ItemViewHolder) {
                // A header at position 0 shifts reported positions down by one, so the item at
                // adapter position 5 is reported as 4. Count rows are not subtracted and are never
                // reported, since their holder is not an ItemViewHolder.
                if (getItemViewType(0) == 3) {
                    this.viewListener.onItemView(sp, i - 1);
                } else {
                    this.viewListener.onItemView(sp, i);
                }
            }
        }
    }

    @Override
    public final int getItemViewType(int position) {
        // A HeadSalePageShort counts as a header only at position 0; anywhere else it falls
        // through and gets a product card. A CountSalePageShort gets a count row at any position.
        if (!salePages.isEmpty() && salePages.get(position) instanceof HeadSalePageShort && position == 0) {
            return 3;
        } else if (!salePages.isEmpty() && salePages.get(position) instanceof CountSalePageShort) {
                return 4;
        }
        return defaultViewType;
    }

    /**
     * Empties the list and redraws everything in one notification.
     */
    public final void clearItems() {
        this.salePages.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return this.salePages.size();
    }

    public interface OnSalePageClickListener {
        void onSalePageClick(SalePageShort salePage, int pos);
    }
}
