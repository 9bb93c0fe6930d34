package com.torlanix.module.promotion.ui.v2.wrapper;

import com.torlanix.data.model.promotion.v2.PromoteSalePageList;

/**
 * One of the promotion's products (index: its rank, -1 for none), marked once it is in the basket.
 */
public final class PromotionItem implements IPromoteDetailWrapper<PromoteSalePageList> {

    public final PromoteSalePageList salePage;
    public final boolean isShopPromotion;
    public final int index;
    public boolean isAddedToBasket;

    public PromotionItem(PromoteSalePageList salePage, boolean isShopPromotion, int index) {
        this.salePage = salePage;
        this.isShopPromotion = isShopPromotion;
        this.index = index;
    }

    @Override
    public int getItemViewType() {
        return 2;
    }

    @Override
    public PromoteSalePageList getResult() {
        return salePage;
    }
}
