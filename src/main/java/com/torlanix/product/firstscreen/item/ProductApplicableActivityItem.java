/*
 * Wraps one applicable-activity detail model as a first-screen entry and adds a mutable
 * last-in-list flag.
 */
package com.torlanix.product.firstscreen.item;

import com.torlanix.product.FirstScreenModel;
import com.torlanix.product.firstscreen.model.ProductApplicableActivityDetailModel;

public class ProductApplicableActivityItem implements FirstScreenModel {
    public final ProductApplicableActivityDetailModel model;

    /**
     * createItems sets this on the final item it builds.
     */
    public boolean lastItem;

    public ProductApplicableActivityItem(ProductApplicableActivityDetailModel model) {
        this.model = model;
    }
}
