/*
 * Search sort choices. Each constant pairs the key string that getKey returns with a string
 * resource, and getLabel looks that resource up through the application on every call.
 */
package com.torlanix.category;

import com.torlanix.AppInitializer;
import com.torlanix.R;

public enum SortOrder implements SortOption {
    RELATIVITY("Correlation", R.string.search_order_c),
    NEWEST("Newest", R.string.search_order_n),
    PRICE_HIGH_TO_LOW("PriceHighToLow", R.string.search_order_h),
    PRICE_LOW_TO_HIGH("PriceLowToHigh", R.string.search_order_l),
    ;

    private int labelResId;
    public String value;

    SortOrder(String value, int labelResId) {
        this.value = value;
        this.labelResId = labelResId;
    }

    @Override
    public final String getKey() {
        return value;
    }

    @Override
    public final String getLabel() {
        // AppInitializer.application must be set before this is called, since the label is
        // resolved through it on each call.
        return AppInitializer.application.getString(labelResId);
    }
}
