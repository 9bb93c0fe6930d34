package com.torlanix.data.model.shoppingcart.v4;

/**
 * Kind of a promotion on the cart, as the server names it.
 */
public enum PromotionTypeDef {
    ReachQty,
    TotalPrice,
    TotalQty,
    TotalPriceFreeGift,
    PromotionEngine;

    /**
     * Matches the constant name exactly, case-sensitive. Unknown or null input returns null rather
     * than throwing.
     */
    public static PromotionTypeDef from(String typeDef) {
        for (PromotionTypeDef type : PromotionTypeDef.values()) {
            if (type.name().equals(typeDef)) {
                return type;
            }
        }
        return null;
    }
}
