/*
 * Carries a sale page's extra properties as given; SpecViewHolder turns each entry into one text
 * line.
 */
package com.torlanix.product.secondscreen.model;

/**
 * The product's specification (name and value lines).
 */
public class SpecModel {
    public final java.util.ArrayList<com.torlanix.data.model.salepage.SalePageNotKeyProperty> properties;

    public SpecModel(java.util.ArrayList<com.torlanix.data.model.salepage.SalePageNotKeyProperty> properties) {
        this.properties = properties;
    }
}
