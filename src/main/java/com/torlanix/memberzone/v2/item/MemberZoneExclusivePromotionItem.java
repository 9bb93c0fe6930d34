package com.torlanix.memberzone.v2.item;

import com.torlanix.data.model.promotion.discount.PromotionDiscount;

/**
 * The row of promotions reserved for the member's CRM level.
 */
public class MemberZoneExclusivePromotionItem {
    public PromotionDiscount promotionDiscount;
}
