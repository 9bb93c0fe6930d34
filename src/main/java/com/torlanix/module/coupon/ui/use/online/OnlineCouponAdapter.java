/*
 * Shows the coupon rows built by the presenter in a RecyclerView and keeps track of which coupon
 * is selected. Each row class maps to a view type, and onCreateViewHolder builds the matching view
 * and holder, giving the clickable views the shared clickListener. A coupon tap records the coupon
 * with the presenter and then calls selectCoupon. selectCoupon marks the tapped row, removes the
 * detail row under the previous choice and inserts a CouponItemSelectable detail row under the new
 * one. SelectionState remembers both positions between taps.
 */
package com.torlanix.module.coupon.ui.use.online;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.VisibleForTesting;
import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.base.utils.countdown.CountdownManager;
import com.torlanix.module.coupon.R;
import com.torlanix.module.coupon.model.CouponSummary;
import com.torlanix.module.coupon.ui.use.online.state.CouponItem;
import com.torlanix.module.coupon.ui.use.online.state.CouponItemSelectable;
import com.torlanix.module.coupon.ui.use.online.state.CouponOnlineUseItemCouponUnMat;
import com.torlanix.module.coupon.ui.use.online.state.CouponState;
import com.torlanix.module.coupon.ui.use.online.state.EmptyUseState;
import com.torlanix.module.coupon.ui.use.online.state.OfflineCouponItem;
import com.torlanix.module.coupon.ui.use.online.state.ReadyCouponState;
import com.torlanix.module.coupon.ui.use.online.state.UnusableCouponItem;
import com.torlanix.module.coupon.ui.use.online.view.CouponOnlineUseUnMatView;
import com.torlanix.module.coupon.ui.use.online.view.InformationItemView;
import com.torlanix.module.coupon.ui.use.online.view.NotUseItemView;
import com.torlanix.module.coupon.ui.use.online.view.UnusableItemView;
import com.torlanix.module.coupon.ui.use.online.view.UsableItemView;
import com.torlanix.module.coupon.ui.use.online.viewholder.BaseViewHolder;
import com.torlanix.module.coupon.ui.use.online.viewholder.CouponOnlineUseUnMatViewHolder;
import com.torlanix.module.coupon.ui.use.online.viewholder.InformationViewHolder;
import com.torlanix.module.coupon.ui.use.online.viewholder.NotUseViewHolder;
import com.torlanix.module.coupon.ui.use.online.viewholder.PlaceholderViewHolder;
import com.torlanix.module.coupon.ui.use.online.viewholder.SeparatorViewHolder;
import com.torlanix.module.coupon.ui.use.online.viewholder.UnusableViewHolder;
import com.torlanix.module.coupon.ui.use.online.viewholder.UsableViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the coupons that can be used online and handles selecting one.
 */
public final class OnlineCouponAdapter extends RecyclerView.Adapter {
    private final Context context;
    final CouponOnlineUseContract.Presenter presenter;
    private final LayoutInflater inflater;

    /**
     * Mutated in place by selectCoupon, which inserts and removes detail rows, so row positions
     * shift after each selection.
     */
    List<CouponItem> items = new ArrayList<>();
    /**
     * Same object for the adapter's whole lifetime; selectCoupon updates its fields rather than
     * replacing it.
     */
    SelectionState selection;

    private CountdownManager countdownManager;

    @Override
    public int getItemViewType(int position) {
        // The checks run in order and the first match wins. Anything matching none of them gets 0
        // and is built as a separator. CouponOnlineItemDecoration reads view types through the
        // adapter and checks these same numbers for its spacing.
        CouponItem itemCoupon;
        itemCoupon = items.get(position);

        if (itemCoupon instanceof ReadyCouponState) {
            return 1;
        }

        if (itemCoupon instanceof OfflineCouponItem) {
            return 2;
        }

        if (itemCoupon instanceof CouponOnlineUseItemCouponUnMat) {
            return 6;
        }

        if (itemCoupon instanceof UnusableCouponItem) {
            return 4;
        }

        if (itemCoupon instanceof CouponItemSelectable) {
            return 3;
        }

        if (itemCoupon instanceof EmptyUseState) {
            return 5;
        }

        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 3 detail views get the countdown manager. Types 1, 4 and 6 get the shared
        // clickListener, so their taps go through selectCoupon or openCouponDetail.
        switch (viewType) {
            case 0:
                View view = inflater.inflate(R.layout.coupon_online_use_item_separator, parent, false);
                return new SeparatorViewHolder(view);
            case 1:
                UsableItemView usable = new UsableItemView(context);
                usable.setOnOnlineCouponItemClickListener(clickListener);
                return new UsableViewHolder(usable);
            case 2:
                return new UnusableViewHolder(new UnusableItemView(context));
            case 3:
                InformationItemView information = new InformationItemView(context);
                information.setCountdownManager(countdownManager);
                return new InformationViewHolder(information);
            case 4:
                NotUseItemView notUse = new NotUseItemView(context);
                notUse.setOnOnlineCouponItemClickListener(clickListener);
                return new NotUseViewHolder(notUse);
            case 5:
                View emptyView = inflater.inflate(R.layout.coupon_online_use_item_empty, parent, false);
                return new PlaceholderViewHolder(emptyView);
            case 6:
                CouponOnlineUseUnMatView couponUnMatView = new CouponOnlineUseUnMatView(context);
                couponUnMatView.setOnClickListener(clickListener);
                return new CouponOnlineUseUnMatViewHolder(couponUnMatView);
            default:
                return null;
        }
    }

    /**
     * Every holder built in onCreateViewHolder is cast to BaseViewHolder here, so a new view type
     * needs a holder of that class.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((BaseViewHolder) holder).bind(items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public OnlineCouponAdapter(Context context, CouponOnlineUseContract.Presenter presenter, CountdownManager countdownManager) {
        this.context = context;
        this.presenter = presenter;
        inflater = LayoutInflater.from(context);
        this.countdownManager = countdownManager;

        // Starts with no selection: both positions are -1 and there is no detail row.
        selection = new SelectionState();
    }

    @VisibleForTesting
    void onCouponItemClick(CouponState couponState, int position) {
        presenter.setSelectedCoupon(couponState.coupon);
        selectCoupon(couponState.coupon, position);
    }

    @VisibleForTesting
    void selectCoupon(CouponSummary coupon, int couponIndex) {
        new CouponSelectionHelper();
        SelectionState newState = selection;
        List<CouponItem> items = this.items;

        // Check current selected item and previous selected item.
        // Do not take any action if the coupon item has already been selected.
        if (newState.selectedPosition == couponIndex) {
            return;
        }

        // (2) deselect the previously selected item.
        if ((newState.selectedItem != null)) {
            if (newState.selectedItem instanceof CouponState) {
                CouponState countdownCoupon = ((CouponState) newState.selectedItem);
                countdownCoupon.selected = false;
                notifyItemChanged(newState.selectedPosition);
            }
        }

        // (3) check the item into selected.
        // Update to new item state.
        CouponItem currentItem = items.get(couponIndex);
        CouponState currentCountdownCoupon = null;
        boolean hasCurrentCoupon = currentItem instanceof CouponState;
        if (hasCurrentCoupon) {
            currentCountdownCoupon = (CouponState) currentItem;
            currentCountdownCoupon.selected = true;
            notifyItemChanged(couponIndex);
        }

        // (4) remove an item at an ArrayList's position and fire different changed event.
        // Remove last detail from list.
        if (newState.hasInserted) {
            items.remove(newState.insertedPosition);
            notifyItemRemoved(newState.insertedPosition);
            notifyItemRangeChanged(newState.selectedPosition, getItemCount());
        }

        // (5) find the position of the selected coupon again after the removal.
        int virtualInsertedPosition = couponIndex;
        if (newState.hasInserted) {
            for (int i = 0; i < items.size(); i++) {
                CouponItem insertedItem = items.get(i);
                if ((insertedItem instanceof CouponState) && hasCurrentCoupon) {
                    CouponState insertedCountdownCoupon = (CouponState) insertedItem;
                    if (insertedCountdownCoupon.selected == currentCountdownCoupon.selected) {
                        virtualInsertedPosition = i;
                        break;
                    }
                }
            }
        }

        int newAddedPosition = -1;
        int selectedPosition = virtualInsertedPosition;

        // (6) insert the detail item below the selected coupon.
        if (coupon != null) {
            newAddedPosition = selectedPosition + 1;
            items.add(newAddedPosition, new CouponItemSelectable(coupon));

            notifyItemInserted(newAddedPosition);
            notifyItemRangeChanged(selectedPosition, getItemCount());
        }

        // (7) set selection info and update inserted newState.
        // A coupon detail was selected.
        // Set basic selection info.
        if (coupon != null) {
            newState.selectedItem = currentItem;
            newState.selectedPosition = selectedPosition;
            newState.insertedPosition = newAddedPosition;
            newState.hasInserted = true;
        } else {
            newState.selectedItem = currentItem;
            newState.selectedPosition = selectedPosition;
            newState.insertedPosition = -1;
            newState.hasInserted = false;
        }

    }

    /**
     * Shared by every clickable row view. A coupon tap updates the presenter before selectCoupon
     * changes the rows.
     */
    private OnlineCouponItemClickListener clickListener = new OnlineCouponItemClickListener() {
        @Override
        public void onCouponClick(CouponSummary couponSummary, int position) {
            presenter.setSelectedCoupon(couponSummary);
            selectCoupon(couponSummary, position);
        }

        @Override
        public void onCouponDetailClick(CouponSummary couponSummary) {
            presenter.openCouponDetail(couponSummary);
        }
    };

    /**
     * State of the currently selected coupon and of the detail item inserted below it.
     */
    final class SelectionState {
        int selectedPosition = -1;
        int insertedPosition = -1;
        boolean hasInserted = false;
        CouponItem selectedItem = null;
    }
}
