package com.torlanix.data.model.salepage;

import com.torlanix.data.model.gson.TorlanixDate;

/**
 * The main product of a sale page as far as shipping goes: its shipping type (1 ships now, 2
 * pre-order with ShippingDate, 3 made to order) and the pre-order shipping date.
 */
public class SalePageMajor {
    public int ShippingTypeDef;
    public TorlanixDate ShippingDate;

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
