package com.torlanix.promotion;

/**
 * What a promotion gives once its condition is met (DiscountTypeDef): an amount off, a rate off,
 * a fixed price or a free gift.
 */
public enum DiscountType {
    DiscountPrice,
    DiscountRate,
    FixedPrice,
    FreeGift
}
