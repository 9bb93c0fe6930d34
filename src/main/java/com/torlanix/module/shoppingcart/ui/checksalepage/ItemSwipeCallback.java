/*
 * Enables swipe handling on the cart list: only sale-page style holders may be swiped, only toward
 * the start edge, and dragging is off. While a row is swiped, only its inner item view slides and
 * the tv_shoppingcart_favorite_or_delete label is shown, and clearView restores both when the
 * gesture ends. A completed swipe is forwarded to the adapter's SalePageListener, which decides
 * what happens to the row.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage;

import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.module.shoppingcart.R;
import com.torlanix.module.shoppingcart.ui.checksalepage.viewholder.CheckSalePageItemViewHolder;
import com.torlanix.module.shoppingcart.ui.checksalepage.viewholder.SalePagePointsIsInsufficientItemViewHolder;
import com.torlanix.module.shoppingcart.ui.checksalepage.viewholder.SalePageGiftCouponItemViewHolder;
import com.torlanix.module.shoppingcart.ui.checksalepage.viewholder.SalePageItemSimpleViewHolder;
import com.torlanix.module.shoppingcart.ui.checksalepage.viewholder.SalePageItemViewHolder;
import com.torlanix.module.shoppingcart.ui.checksalepage.viewholder.ShippingTypeSalePageViewHolder;
import com.torlanix.module.shoppingcart.ui.checksalepage.viewholder.UnMappingSalePageGiftCouponItemViewHolder;

public final class ItemSwipeCallback extends ItemTouchHelper.Callback {
    private CheckSalePageAdapter2 adapter;

    public ItemSwipeCallback(CheckSalePageAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int swipeFlags = 0;
        // Any holder outside these seven classes gets zero flags and cannot be swiped or dragged,
        // e.g. a SummaryViewHolder row ignores the gesture.
        if (viewHolder instanceof ShippingTypeSalePageViewHolder || viewHolder instanceof SalePageItemViewHolder ||
                viewHolder instanceof SalePageItemSimpleViewHolder || viewHolder instanceof CheckSalePageItemViewHolder ||
                viewHolder instanceof SalePageGiftCouponItemViewHolder || viewHolder instanceof SalePagePointsIsInsufficientItemViewHolder ||
                viewHolder instanceof UnMappingSalePageGiftCouponItemViewHolder) {
            int dragFlags = 0; // 不開啟拖拽
            swipeFlags = ItemTouchHelper.START; // 只開啟往起始方向滑動刪除
            return makeMovementFlags(dragFlags, swipeFlags);
        }
        return makeMovementFlags(0, swipeFlags);
    }

    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // 不支援拖拽
        return false;
    }

    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // direction is ignored since START is the only direction enabled; the adapter's listener
        // must be set before a swipe completes or this throws NullPointerException.
        adapter.listener.onItemSwiped(viewHolder);
    }

    @Override
    public final void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // super is not called, so the row itself stays put; only the
        // shoppingcart_salepage_item_view child is translated by dX. Every swipeable holder's
        // layout needs both ids, or findViewById returns null and this throws.
        View itemView = viewHolder.itemView.findViewById(R.id.shoppingcart_salepage_item_view);
        TextView deleteTextView = viewHolder.itemView.findViewById(R.id.tv_shoppingcart_favorite_or_delete);
        getDefaultUIUtil().onDraw(c, recyclerView, itemView, dX, dY, actionState, isCurrentlyActive);
        deleteTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Runs when the swipe or its cancel animation ends, resetting the inner view's translation
        // and hiding the label again.
        View itemView = viewHolder.itemView.findViewById(R.id.shoppingcart_salepage_item_view);
        TextView deleteTextView = viewHolder.itemView.findViewById(R.id.tv_shoppingcart_favorite_or_delete);
        getDefaultUIUtil().clearView(itemView);
        deleteTextView.setVisibility(View.GONE);
    }
}
