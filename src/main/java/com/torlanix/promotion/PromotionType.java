package com.torlanix.promotion;

/**
 * Kind of a promotion's condition, named as the server sends it (TypeDef): a total price, a total
 * quantity (v1 or v2), a fixed price for a quantity, or a member tier's total price.
 */
public enum PromotionType {
    TotalPrice,
    TotalPriceV2,
    TotalQty,
    TotalQtyV2,
    ReachQty,
    CrmMemberTierTotalPrice
}
