package com.torlanix.data.model.salepage;

import com.torlanix.data.model.gson.TorlanixDate;

/**
 * The main product of a sale page as far as shipping goes: its shipping type (1 ships now, 2
 * pre-order with ShippingDate, 3 made to order) and the pre-order shipping date.
 */
public class SalePageMajor {
    public int ShippingTypeDef;
    public TorlanixDate ShippingDate;
    /** The last shipping date of a pre-order (type 2), or null. */
    public TorlanixDate ShippingEndDate;
    /** Days until a made-to-order item (type 3) ships, or null when not given. */
    public Integer ShippingWaitingDays;
    /** How often a regular order (type 7) ships, or null. */
    public String OrderFrequencySelectionDesc;
    /** Days to pick up the parts of a partial-pickup order (type 8). */
    public int PickupPeriodDays;

    /** The SKU levels (e.g. colour, then size), in the order they are chosen. */
    public java.util.ArrayList<SKU> SKUList;

    public static class SKU {
        public String Title;
        /** The level's values; a SKU's PropertyNameSet joins one value of each level with ";". */
        public java.util.ArrayList<Property> PropertyList;
    }

    public static class Property {
        public String Name;
        /** The picture of the SKUs with this value (on the first level), or null. */
        public String ImagePath;
    }
}
