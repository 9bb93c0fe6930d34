/*
 * Feeds a list of sale pages to a RecyclerView, one BuyExtraItemView per item wrapped in a
 * CouponUsingFragment holder. The component and salePages fields are assigned from outside. Both
 * must be set before the list lays out, because creating, counting and attach tracking all use
 * them without null checks.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.buyextra;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.data.model.shoppingcart.buyextra.SalePage;

import java.util.List;

final class BuyExtraAdapter extends RecyclerView.Adapter {

    BuyExtraComponent component;
    List<SalePage> salePages;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BuyExtraItemView view = new BuyExtraItemView(parent.getContext());
        // Each new item view gets the shared component before any bind, since setBuyCart reads it.
        view.setBuyExtraComponent(component);
        return new CouponUsingFragment(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BuyExtraItemView view = ((CouponUsingFragment) holder).view;
        SalePage info = salePages.get(position);
        // The position is handed to the view so it can report it later in click and attach
        // tracking.
        view.setBuyCart(info, position);
    }

    @Override
    public int getItemCount() {
        return salePages.size();
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        CouponUsingFragment viewHolder = (CouponUsingFragment) holder;
        super.onViewAttachedToWindow(viewHolder);
        // Reports each attach with the data and position last bound to that view.
        component.trackSalePageView(viewHolder.view.getSalePageData(), viewHolder.view.getPosition());
    }
}
