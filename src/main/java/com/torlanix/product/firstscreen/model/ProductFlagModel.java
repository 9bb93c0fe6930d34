package com.torlanix.product.firstscreen.model;

import com.torlanix.product.FirstScreenModel;

/**
 * First-screen entry with an enabled flag taken from the constructor argument.
 */
public class ProductFlagModel implements FirstScreenModel {
    public boolean enabled = true;

    public ProductFlagModel(boolean show) {
        enabled = show;
    }
}
