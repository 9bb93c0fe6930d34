package com.torlanix.product.model;

/**
 * A section title of the product page.
 */
public class SimpleHeaderModel {
    public final String text;

    public SimpleHeaderModel(String text) {
        this.text = text;
    }
}
