package com.torlanix.data.model.salepage;

/**
 * A specification line of a sale page (not a SKU key): its name and value.
 */
public class SalePageNotKeyProperty {
    public String Name;
    public String Value;
}
