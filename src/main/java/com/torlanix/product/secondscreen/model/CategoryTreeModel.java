package com.torlanix.product.secondscreen.model;

/**
 * The row that opens the shop's category tree from the product's category.
 */
public class CategoryTreeModel {
    public final int categoryId;
    public final String categoryText;

    public CategoryTreeModel(int categoryId, String categoryText) {
        this.categoryId = categoryId;
        this.categoryText = categoryText;
    }
}
