package com.torlanix.data.model.shoppingcart.v4;

/**
 * What a pay/shipping promotion applies to, as the server names it.
 */
public enum PayShippingTargetTypeDef {
    PayType,
    ShippingType;

    /**
     * Matches the constant name exactly, case-sensitive. Unknown or null input returns null rather
     * than throwing.
     */
    public static PayShippingTargetTypeDef from(String typeDef) {
        for (PayShippingTargetTypeDef type : PayShippingTargetTypeDef.values()) {
            if (type.name().equals(typeDef)) {
                return type;
            }
        }
        return null;
    }
}
