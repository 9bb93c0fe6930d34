/*
 * A RecyclerView adapter that shows promotion entries with one of two row types. For each
 * position, getItemViewType checks the item's promotion type, and onCreateViewHolder builds the
 * matching holder. Supported types get a full discount row, and anything else gets a placeholder
 * row. onBindViewHolder hands the item to the holder's bind. The two listener fields are passed
 * into discount holders when they are created. They must therefore be set before the list first
 * lays out, or earlier holders keep the old values.
 */
package com.torlanix.module.promotion.ui.list;

import com.torlanix.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.analytics.ItemViewCallback;
import com.torlanix.base.activity.PromotionTypeHelper;
import com.torlanix.module.promotion.ui.list.discount.DiscountDateRange;
import com.torlanix.module.promotion.ui.list.discount.DiscountItemDateRange;
import com.torlanix.module.promotion.ui.list.viewholder.PromotionDiscountViewHolder;
import com.torlanix.module.promotion.ui.list.viewholder.UnknownPromotionViewHolder;
import com.torlanix.promotion.badge.SortType;

import java.util.ArrayList;
import java.util.List;

public final class PromotionListAdapter extends RecyclerView.Adapter {

    /**
     * Package-visible so the owning fragment can fill it directly. Every element must be a
     * DiscountItemDateRange, because getItemViewType casts without a check.
     */
    List<DiscountDateRange> items;

    /**
     * Passed to each discount row at creation; rows use it for taps on the navigate area and on
     * the images.
     */
    ItemActionListener itemListener;

    /**
     * Optional; when present, it receives a notice each time a discount row is bound.
     */
    ItemViewCallback itemViewListener;

    private SortType sortType;

    public PromotionListAdapter() {
        this.items = new ArrayList<>();
        this.sortType = SortType.Newest;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Only 0 selects the placeholder; every other value, in practice 1, builds the full
        // discount row.
        if (viewType == 0) {
            View view =
                    inflater.inflate(
                            R.layout.unknown_promotion_discount_list_item,
                            parent,
                            false);
            return new UnknownPromotionViewHolder(view);
        } else {
            View view =
                    inflater.inflate(
                            R.layout.promotion_discount_list_item,
                            parent,
                            false);
            return new PromotionDiscountViewHolder(view, itemListener, itemViewListener);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Both holder types must extend PromotionBaseViewHolder or this cast fails.
        PromotionBaseViewHolder itemHolder = (PromotionBaseViewHolder) holder;
        itemHolder.bind(items.get(position));
    }

    @Override
    public final int getItemViewType(int position) {
        DiscountItemDateRange discountItemDateRange = (DiscountItemDateRange) items.get(position);
        // A fixed-amount promotion, a discount-rate promotion or a promotion-engine item gets type
        // 1. Anything else falls through to 0.
        if (PromotionTypeHelper.isFixedAmountPromotion(
                discountItemDateRange.item.getTypeDef(),
                discountItemDateRange.item.getDiscountTypeDef())
                || PromotionTypeHelper.isDiscountRatePromotion(
                discountItemDateRange.item.getTypeDef(),
                discountItemDateRange.item.getDiscountTypeDef())
                || discountItemDateRange.item.isPromotionEngine()) {
            return 1;
        } else {
            return 0; // 遇到 unknown promotion screen 的時候就直接 show unknown view holder
        }
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    /**
     * Implemented by the host screen to handle taps forwarded from discount rows.
     */
    public interface ItemActionListener {

        void onItemNavigate(DiscountItemDateRange discountItemDateRange);

        void onItemClick(DiscountItemDateRange discountItemDateRange);
    }

    public final void clearItems() {
        List<DiscountDateRange> items = this.items;
        if (items != null) {
            items.clear();
            // A full refresh is needed because every row has been removed at once.
            notifyDataSetChanged();
        }
    }
}
