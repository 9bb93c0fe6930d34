package com.torlanix.data.model.shoppingcart.v4;

/**
 * How a delivery type charges its fee, as the server names it.
 */
public enum FeeTypeDef {
    Fixed,
    Free,
    OverPrice,
    WeightBilling;

    /**
     * Matches the constant name exactly, case-sensitive. Unknown or null input returns null rather
     * than throwing.
     */
    public static FeeTypeDef from(String typeDef) {
        for (FeeTypeDef type : FeeTypeDef.values()) {
            if (type.name().equals(typeDef)) {
                return type;
            }
        }
        return null;
    }
}
