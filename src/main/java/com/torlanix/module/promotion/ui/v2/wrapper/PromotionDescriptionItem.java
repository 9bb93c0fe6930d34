/*
 * View type 5 row wrapping the whole detail. PromoteTitleViewHolder reads detail.getData() for the
 * rule lines and description, and getResult returns the same detail.
 */
package com.torlanix.module.promotion.ui.v2.wrapper;

import com.torlanix.data.model.promotion.v2.PromotionV2Detail;

/**
 * The promotion's rules, one line per condition, and its description.
 */
public final class PromotionDescriptionItem implements IPromoteDetailWrapper<PromotionV2Detail> {

    public final PromotionV2Detail detail;

    public PromotionDescriptionItem(PromotionV2Detail detail) {
        this.detail = detail;
    }

    @Override
    public int getItemViewType() {
        return 5;
    }

    @Override
    public PromotionV2Detail getResult() {
        return detail;
    }
}
