package com.torlanix.share;

import com.torlanix.data.model.salepagev2info.SalePageWrapper;

/**
 * The sale page that the product page shares.
 */
public class ProductPageHelper {
    public final SalePageWrapper salePage;

    public ProductPageHelper(SalePageWrapper salePage) {
        this.salePage = salePage;
    }
}
