package com.torlanix.data.model.shoppingcart.v4;

/**
 * Temperature of a cart group or a delivery type, as the server names it.
 */
public enum TemperatureTypeDef {
    Normal,
    Refrigerator,
    Freezer,
    None,
    Unknown;

    /**
     * Matches the constant name exactly, case-sensitive. Unknown or null input returns null rather
     * than throwing.
     */
    public static TemperatureTypeDef from(String typeDef) {
        for (TemperatureTypeDef type : TemperatureTypeDef.values()) {
            if (type.name().equals(typeDef)) {
                return type;
            }
        }
        return null;
    }
}
