/*
 * Feeds a RecyclerView of promotion rows from a list of IPromoteDetailWrapper items. Each item
 * supplies its own view type, and onCreateViewHolder maps that integer to a layout and a holder
 * class. onBindViewHolder hands the item and its position to the holder's bind method. The
 * listener and image callback stored on the adapter are passed to the holders that need them when
 * those holders are created.
 */
package com.torlanix.module.promotion.ui.v2;

import com.torlanix.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.analytics.ItemViewCallback;
import com.torlanix.base.utils.display.DisplayUtils;
import com.torlanix.data.model.promotion.v2.PromoteSalePageList;
import com.torlanix.data.model.promotion.v2.PromotionV2Data;
import com.torlanix.module.promotion.ui.v2.viewholder.CurrencyPriceDisclaimerViewHolder;
import com.torlanix.module.promotion.ui.v2.viewholder.PromoteCountDownViewHolder;
import com.torlanix.module.promotion.ui.v2.viewholder.PromoteDetailViewHolder;
import com.torlanix.module.promotion.ui.v2.viewholder.PromoteImageViewHolder;
import com.torlanix.module.promotion.ui.v2.viewholder.PromoteMemberLevelViewHolder;
import com.torlanix.module.promotion.ui.v2.viewholder.PromoteSalePageHeadViewHolder;
import com.torlanix.module.promotion.ui.v2.viewholder.PromoteSalePageViewHolder;
import com.torlanix.module.promotion.ui.v2.viewholder.PromoteShopHeadViewHolder;
import com.torlanix.module.promotion.ui.v2.viewholder.PromoteTitleViewHolder;
import com.torlanix.module.promotion.ui.v2.viewholder.PromoteViewHolder;
import com.torlanix.module.promotion.ui.v2.wrapper.IPromoteDetailWrapper;
import com.torlanix.module.promotion.ui.v2.wrapper.PromotionItem;
import com.torlanix.module.promotion.ui.v2.wrapper.PromotionCategoryItem;
import com.torlanix.module.promotion.ui.view.PromoteSalePageView;

import java.util.List;

public final class PromoteAdapter extends RecyclerView.Adapter {

    /** The view type of the row that says prices are shown in another currency. */
    public static final int CURRENCY_PRICE_DISCLAIMER = 10;

    /**
     * Passed to the detail, sale page, countdown and sale page head holders; the adapter itself
     * never calls it.
     */
    Listener listener;
    /**
     * Given only to sale page holders.
     */
    ItemViewCallback imageLoader;
    /**
     * Must be assigned before the RecyclerView asks for the item count, since getItemCount reads
     * its size directly.
     */
    List<IPromoteDetailWrapper> items;

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // A view type not matched below leaves this null, so every item's type must be one of 1 to
        // 8 or CURRENCY_PRICE_DISCLAIMER.
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == 3) {
            final View view =
                    inflater.inflate(R.layout.promote_img_layout, parent, false);
            viewHolder = new PromoteImageViewHolder(view);
        } else if (viewType == 8) {
            final View view =
                    inflater.inflate(R.layout.promote_member_level_layout, parent, false);
            viewHolder = new PromoteMemberLevelViewHolder(view);
        } else if (viewType == 1) {
            final View view = inflater.inflate(R.layout.promotedetail_layout, parent, false);
            viewHolder = new PromoteDetailViewHolder(view, listener);
        } else if (viewType == 2) {
            // Sale page rows use a view built in code rather than one inflated from a layout.
            final PromoteSalePageView salePageView = new PromoteSalePageView(parent.getContext());
            viewHolder = new PromoteSalePageViewHolder(salePageView, listener, imageLoader);
        } else if (viewType == 4) {
            final View view = inflater.inflate(R.layout.promotedetail_countdown_layout, parent, false);
            viewHolder = new PromoteCountDownViewHolder(view, listener);
        } else if (viewType == 5) {
            final View view = inflater.inflate(R.layout.promotedetail_title_layout, parent, false);
            viewHolder = new PromoteTitleViewHolder(view);
        } else if (viewType == 6) {
            final View view = inflater.inflate(R.layout.promotedetail_sale_page_head_layout, parent, false);
            viewHolder = new PromoteSalePageHeadViewHolder(view, listener);
        } else if (viewType == 7) {
            final View view = inflater.inflate(R.layout.promotedetail_shop_head_layout, parent, false);
            viewHolder = new PromoteShopHeadViewHolder(view);
        } else if (viewType == CURRENCY_PRICE_DISCLAIMER) {
            final View view = inflater.inflate(R.layout.currency_price_disclaimer_layout, parent, false);
            // Ten dp of padding on every side, converted with the parent's display metrics; for
            // example, 30 px at a density of 3.
            view.setPadding(
                    DisplayUtils.dpToPx(10f, parent.getContext().getResources().getDisplayMetrics()),
                    DisplayUtils.dpToPx(10f, parent.getContext().getResources().getDisplayMetrics()),
                    DisplayUtils.dpToPx(10f, parent.getContext().getResources().getDisplayMetrics()),
                    DisplayUtils.dpToPx(10f, parent.getContext().getResources().getDisplayMetrics()));
            viewHolder = new CurrencyPriceDisclaimerViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder created above must be a PromoteViewHolder, or this cast throws
        // ClassCastException.
        IPromoteDetailWrapper item = items.get(position);
        ((PromoteViewHolder) holder).bind(item, position);
    }

    @Override
    public final int getItemViewType(int position) {
        // The item at the position, not the adapter, decides which layout the row gets.
        return items.get(position).getItemViewType();
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    /**
     * Callbacks handed to the holders; the adapter itself calls none of them.
     */
    public interface Listener {

        void onPromotionInfoClick(PromotionV2Data data);

        void onCategoryClick(PromotionCategoryItem category);

        void onAddToCartClick(PromotionItem promotionItem, int position);

        void onSalePageClick(PromoteSalePageList data);

        void onPromotionEnd();
    }
}
