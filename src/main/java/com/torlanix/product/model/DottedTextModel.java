package com.torlanix.product.model;

/**
 * A bulleted line of the product page (a selling point).
 */
public class DottedTextModel {
    public final String text;

    public DottedTextModel(String text) {
        this.text = text;
    }
}
