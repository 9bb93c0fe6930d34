/*
 * Shows the items list as basket_list_item rows, each holder bound to the line at its position.
 * When items changes, the caller must notify the adapter itself.
 */
package com.torlanix.module.promotion.ui.basket;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.R;
import com.torlanix.data.model.promotion.basket.item.BasicBasketSalePageList;
import com.torlanix.module.promotion.ui.basket.view.BasketLayout;
import com.torlanix.module.promotion.ui.basket.viewholder.BasketItemViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The basket's lines, newest first.
 */
public final class BasketItemAdapter extends RecyclerView.Adapter<BasketItemViewHolder> {

    public List<BasicBasketSalePageList> items = new ArrayList<>();
    public BasketLayout.BasketItemClickListener clickListener;

    /**
     * The listener is passed in when a holder is made, so it must be set before the first rows are
     * created; holders made earlier keep the old one.
     */
    @Override
    public BasketItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BasketItemViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.basket_list_item, parent, false), clickListener);
    }

    @Override
    public void onBindViewHolder(BasketItemViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
