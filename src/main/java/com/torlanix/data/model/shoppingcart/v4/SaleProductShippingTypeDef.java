/*
 * Turns a cart item's shipping-type name from the server into a constant, matching the constant
 * name exactly, with case counted.
 */
package com.torlanix.data.model.shoppingcart.v4;

/**
 * How a cart item is shipped, as the server names it.
 */
public enum SaleProductShippingTypeDef {
    Normal,
    CustomMade,
    CustomerAppointment,
    PartialPickup,
    PreOrderWithStartDate,
    PreOrderWithWorkingDay,
    PreOrderWithStartDateAndEndDate,
    RegularOrder;

    public static SaleProductShippingTypeDef from(String typeDef) {
        for (SaleProductShippingTypeDef type : SaleProductShippingTypeDef.values()) {
            if (type.name().equals(typeDef)) {
                return type;
            }
        }
        // Null comes back for a null name or any name not listed, so callers must handle an
        // unknown shipping type.
        return null;
    }
}
