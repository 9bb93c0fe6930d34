package com.torlanix.product.model;

/**
 * A plain line of the product page.
 */
public class SimpleTextModel {
    public final String text;

    public SimpleTextModel(String text) {
        this.text = text;
    }
}
