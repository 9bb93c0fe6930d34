/*
 * Carries a single count value as a first-screen entry; nothing here checks or limits it.
 */
package com.torlanix.product.firstscreen.model;

import com.torlanix.product.FirstScreenModel;

public class ProductCountModel implements FirstScreenModel {
    public int count;

    public ProductCountModel(int count) {
        this.count = count;
    }
}
