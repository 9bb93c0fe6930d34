/*
 * Adapter for the free-gift grid. Every row is a SalePageItemView whose add-to-cart button is
 * switched to free-gift mode and made visible. Tapping that button posts SalePageListClickEvent on
 * the default EventBus, carrying the bound sale page, the row's image pager view and its position.
 * Callers fill the salePages list directly and then call notifyDataSetChanged themselves.
 */
package com.torlanix.category;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.promotion.badge.ActionCallback;
import com.torlanix.data.model.salepage.SalePageShort;
import com.torlanix.event.salepagelistevent.SalePageListClickEvent;
import com.torlanix.ui.AddShoppingCartButton;
import com.torlanix.ui.SalePageItemView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public final class SalePageAdapter extends RecyclerView.Adapter {

    /**
     * Package-visible and changed in place by callers; the adapter never copies it or notifies on
     * its own.
     */
    ArrayList<SalePageShort> salePages = new ArrayList<>();

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((com.torlanix.category.newcategory.SalePageViewHolder) holder)
                .bind(salePages.get(position), position);
    }

    @Override
    public final int getItemCount() {
        return salePages.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row gets the same view class.
        SalePageItemView view = new SalePageItemView(parent.getContext());
        return new SalePageViewHolder(view);
    }

    public static final class SalePageViewHolder extends com.torlanix.category.newcategory.SalePageViewHolder {

        SalePageItemView cartButton;
        SalePageShort salePage;

        public SalePageViewHolder(SalePageItemView itemView) {
            super(itemView);
            this.cartButton = itemView;
            // The button's mode and visibility are set once when the holder is created, not on
            // each bind.
            this.cartButton.setAddShoppingCartBtnMode(new AddShoppingCartButton.Mode.FreeGift());
            this.cartButton.addShoppingCartButton.setVisibility(View.VISIBLE);
        }

        @Override
        public final void bind(SalePageShort salePage, final int position) {
            // The field is updated on every bind, so the click callback reads whichever sale page
            // the holder shows at click time.
            this.salePage = salePage;
            cartButton.setData(salePage);
            // Each bind replaces the listener, so the position sent with the event is the one
            // captured at the latest bind.
            cartButton.setAddShoppingCartListener(new ActionCallback() {
                @Override
                public final void notifyChanged() {
                    EventBus.getDefault().post(new SalePageListClickEvent(SalePageViewHolder.this.salePage,
                            cartButton.getImagePagerView(), position));
                }
            });
        }
    }
}
