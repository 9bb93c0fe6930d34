/*
 * Carries a single int index as a first-screen entry, copied from the constructor.
 */
package com.torlanix.product.firstscreen.model;

import com.torlanix.product.FirstScreenModel;

public class ProductIndexModel implements FirstScreenModel {
    public int index;

    public ProductIndexModel(int index) {
        this.index = index;
    }
}
