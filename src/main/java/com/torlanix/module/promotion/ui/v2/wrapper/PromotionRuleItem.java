package com.torlanix.module.promotion.ui.v2.wrapper;

import com.torlanix.data.model.promotion.v2.PromotionV2Detail;

/**
 * The countdown to the end of a promotion that is not regular.
 */
public final class PromotionRuleItem implements IPromoteDetailWrapper<PromotionV2Detail> {

    public final PromotionV2Detail detail;

    public PromotionRuleItem(PromotionV2Detail detail) {
        this.detail = detail;
    }

    @Override
    public int getItemViewType() {
        return 4;
    }

    @Override
    public PromotionV2Detail getResult() {
        return detail;
    }
}
