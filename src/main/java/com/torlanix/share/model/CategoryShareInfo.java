package com.torlanix.share.model;

/**
 * What sharing a shop category sends: its name (the first line of the message) and its id (the
 * end of the shared link).
 */
public final class CategoryShareInfo {
    public final String categoryName;
    public final int categoryId;

    public CategoryShareInfo(String categoryName, int categoryId) {
        this.categoryName = categoryName;
        this.categoryId = categoryId;
    }
}
