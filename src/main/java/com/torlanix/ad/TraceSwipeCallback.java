/*
 * Turns a swipe toward the start edge into a removal by calling the adapter's listener, with
 * dragging switched off. The selection, drawing and clearing hooks apply the default swipe
 * handling to the holder's itemContainer rather than the whole item view, so only that inner view
 * follows the finger.
 */
package com.torlanix.ad;

import android.graphics.Canvas;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public final class TraceSwipeCallback extends ItemTouchHelper.Callback {

    private TraceAdapter adapter;

    public TraceSwipeCallback(TraceAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public final int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // No drag directions, together with onMove returning false, means rows cannot be
        // reordered. START is the left edge in left-to-right layouts.
        final int dragFlags = 0;
        final int swipeFlags = ItemTouchHelper.START;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public final void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // The removal itself happens in the fragment; this callback keeps no list of its own.
        adapter.listener.onItemSwiped(viewHolder);
    }

    @Override
    public final void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        final View foregroundView = ((TraceViewHolder) viewHolder).itemContainer;
        // Resets the translation left on itemContainer, so a recycled holder starts from its
        // resting position.
        getDefaultUIUtil().clearView(foregroundView);
    }

    @Override
    public final void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Receives null when the swipe ends, so the cast runs only while a row is selected.
        if (viewHolder != null) {
            final View foregroundView = ((TraceViewHolder) viewHolder).itemContainer;
            getDefaultUIUtil().onSelected(foregroundView);
        }
    }

    @Override
    public final void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        final View foregroundView = ((TraceViewHolder) viewHolder).itemContainer;
        getDefaultUIUtil().onDraw(c, recyclerView, foregroundView, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public final void onChildDrawOver(@NonNull Canvas c, @NonNull RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        final View foregroundView = ((TraceViewHolder) viewHolder).itemContainer;
        getDefaultUIUtil().onDrawOver(c, recyclerView, foregroundView, dX, dY, actionState, isCurrentlyActive);
    }
}
