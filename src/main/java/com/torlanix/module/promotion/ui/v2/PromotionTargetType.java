package com.torlanix.module.promotion.ui.v2;

/**
 * What a promotion (v2) is on (its TargetTypeDef): chosen sale pages, or the whole shop.
 */
public enum PromotionTargetType {
    PromotionSalePage,
    Shop
}
