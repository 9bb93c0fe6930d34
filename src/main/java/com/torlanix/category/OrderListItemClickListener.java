package com.torlanix.category;

/**
 * Told which sort option the user chose.
 */
public interface OrderListItemClickListener {

    void onChecked(SortOption sortOption);
}
