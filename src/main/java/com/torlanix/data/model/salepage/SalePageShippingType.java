package com.torlanix.data.model.salepage;

/**
 * A way a sale page can be shipped: its type code and the name shown.
 */
public class SalePageShippingType {
    public String TypeDef;
    public String Name;
}
