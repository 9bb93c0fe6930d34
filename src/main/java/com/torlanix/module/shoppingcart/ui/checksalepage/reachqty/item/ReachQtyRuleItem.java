/*
 * Wraps the PromotionDetail that PromotionRuleViewHolder reads its title and first rule from. It
 * reports view type 2, which makes the adapter build a rule row.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.reachqty.item;

import com.torlanix.data.model.promotion.PromotionDetail;

/**
 * The promotion's rule; a tap opens its rule screen.
 */
public final class ReachQtyRuleItem implements ReachQtyItem {
    public final PromotionDetail promotionDetail;

    public ReachQtyRuleItem(PromotionDetail promotionDetail) {
        this.promotionDetail = promotionDetail;
    }

    @Override
    public int getViewType() {
        return VIEW_TYPE_RULE;
    }
}
