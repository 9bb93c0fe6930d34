/*
 * Caps the activity list shown on the product first screen at five items and flags the last one
 * for the view.
 */
package com.torlanix.product.firstscreen.model;

import com.torlanix.product.FirstScreenModel;
import com.torlanix.product.firstscreen.item.ProductApplicableActivityItem;

import java.util.ArrayList;
import java.util.List;

public class ProductFirstScreenModel implements FirstScreenModel {

    private int count;

    public ProductFirstScreenModel(int count) {
        this.count = count;
    }

    /**
     * Uses the same limit of five as createItems: a count of 6 returns true, and a count of 5
     * returns false.
     */
    public final boolean exceedsLimit() {
        return count > 5;
    }

    public static List<ProductApplicableActivityItem> createItems(List<ProductApplicableActivityDetailModel> itemList) {
        List<ProductApplicableActivityItem> result = new ArrayList<>();
        int size = Math.min(5, itemList.size());
        // An empty input returns an empty list, which avoids get(-1) in the last-item step below.
        if (size <= 0) {
            return result;
        }

        for (int i = 0; i < size; ++i) {
            ProductApplicableActivityDetailModel d = itemList.get(i);
            result.add(new ProductApplicableActivityItem(d));
        }
        ProductApplicableActivityItem last = result.get(size - 1);
        last.lastItem = true;
        return result;
    }
}
