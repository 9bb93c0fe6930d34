package com.torlanix.module.promotion.ui.v2.wrapper;

import com.torlanix.data.model.promotion.v2.PromotionV2Detail;

/**
 * The promotion's name, dates and a way to its info screen.
 */
public final class PromotionInfoItem implements IPromoteDetailWrapper<PromotionV2Detail> {

    public final PromotionV2Detail detail;

    public PromotionInfoItem(PromotionV2Detail detail) {
        this.detail = detail;
    }

    @Override
    public int getItemViewType() {
        return 1;
    }

    @Override
    public PromotionV2Detail getResult() {
        return detail;
    }
}
