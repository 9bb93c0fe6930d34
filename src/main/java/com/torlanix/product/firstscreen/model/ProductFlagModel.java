package com.torlanix.product.firstscreen.model;

import com.torlanix.product.FirstScreenModel;

/**
 * First-screen entry with an enabled flag that starts out true.
 */
public class ProductFlagModel implements FirstScreenModel {
    public boolean enabled = true;

    public ProductFlagModel(boolean show) {
    }
}
