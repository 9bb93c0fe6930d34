package com.torlanix.category;

import com.torlanix.AppInitializer;
import com.torlanix.R;

/**
 * Sort order of a shop category's sale pages. value (also the key) is the order the server takes;
 * toString gives it too.
 */
public enum CategoryType implements SortOption {
    CURATOR("Curator", R.string.category_order_curator),
    NEWEST("Newest", R.string.category_order_newest),
    POPULARITY("PageView", R.string.category_order_popularity),
    SALES("Sales", R.string.category_order_sales),
    PRICE_DESC("PriceHighToLow", R.string.category_order_price_desc),
    PRICE_ASC("PriceLowToHigh", R.string.category_order_price_asc),
    ;

    /**
     * The order a category uses when none is chosen: the shop's own arrangement.
     */
    public static final CategoryType defaultType = CURATOR;

    public final String value;
    public final String key;
    private final int labelResId;

    CategoryType(String value, int labelResId) {
        this.value = value;
        this.key = value;
        this.labelResId = labelResId;
    }

    /**
     * The order with the given server value, or null when there is none.
     */
    public static CategoryType from(String value) {
        for (CategoryType type : values()) {
            if (type.value.equals(value)) {
                return type;
            }
        }
        return null;
    }

    @Override
    public final String getKey() {
        return key;
    }

    @Override
    public final String getLabel() {
        return AppInitializer.application.getString(labelResId);
    }

    @Override
    public String toString() {
        return value;
    }
}
