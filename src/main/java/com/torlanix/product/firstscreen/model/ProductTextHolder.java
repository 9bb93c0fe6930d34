/*
 * Wraps one text string as a first-screen entry; @NonNull is a lint hint, not a runtime check.
 */
package com.torlanix.product.firstscreen.model;

import androidx.annotation.NonNull;

import com.torlanix.product.FirstScreenModel;

public class ProductTextHolder implements FirstScreenModel {

    @NonNull
    public String text;

    public ProductTextHolder(@NonNull String text) {
        this.text = text;
    }
}
