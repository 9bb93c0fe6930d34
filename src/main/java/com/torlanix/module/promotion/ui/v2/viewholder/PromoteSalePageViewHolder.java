/*
 * Binds a PromotionItem into a PromoteSalePageView, which draws it. A tap on the view opens its
 * sale page through the listener, and the add button asks the listener to add it unless it is sold
 * out. The imageLoader callback, when given, receives each bound item and its bind position.
 */
package com.torlanix.module.promotion.ui.v2.viewholder;

import com.torlanix.analytics.ItemViewCallback;
import com.torlanix.module.promotion.ui.v2.PromoteAdapter;
import com.torlanix.module.promotion.ui.v2.wrapper.IPromoteDetailWrapper;
import com.torlanix.module.promotion.ui.v2.wrapper.PromotionItem;
import com.torlanix.module.promotion.ui.view.PromoteSalePageView;

/**
 * One of the promotion's products: a tap opens it, its add button puts it into the basket.
 */
public final class PromoteSalePageViewHolder extends PromoteViewHolder {

    private final PromoteSalePageView salePageView;
    private final PromoteAdapter.Listener listener;
    private final ItemViewCallback imageLoader;

    public PromoteSalePageViewHolder(PromoteSalePageView salePageView, PromoteAdapter.Listener listener,
                                     ItemViewCallback imageLoader) {
        super(salePageView);
        this.salePageView = salePageView;
        this.listener = listener;
        this.imageLoader = imageLoader;
    }

    @Override
    public void bind(IPromoteDetailWrapper item, final int position) {
        final PromotionItem promotionItem = (PromotionItem) item;
        salePageView.bind(promotionItem);
        salePageView.setOnClickListener(v -> listener.onSalePageClick(promotionItem.salePage));
        salePageView.addButton.setOnClickListener(v -> {
            if (!promotionItem.salePage.isSoldOut()) {
                // getAdapterPosition is read at tap time instead of using the bind position,
                // because rows may move after binding; it is NO_POSITION (-1) while the row has no
                // adapter position.
                listener.onAddToCartClick(promotionItem, getAdapterPosition());
            }
        });
        if (imageLoader != null) {
            imageLoader.onItemView(promotionItem, position);
        }
    }
}
