package com.torlanix.product.firstscreen.model;

import com.torlanix.product.FirstScreenModel;

/**
 * Carries one checked state as a first-screen entry, set at construction and mutable afterwards.
 */
public class ProductToggleModel implements FirstScreenModel {
    public boolean checked;

    public ProductToggleModel(boolean checked) {
        this.checked = checked;
    }
}
