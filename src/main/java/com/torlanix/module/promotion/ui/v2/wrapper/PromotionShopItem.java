package com.torlanix.module.promotion.ui.v2.wrapper;

/**
 * The products' head of a promotion on the whole shop.
 */
public final class PromotionShopItem implements IPromoteDetailWrapper<Object> {

    @Override
    public int getItemViewType() {
        return 7;
    }

    @Override
    public Object getResult() {
        return null;
    }
}
