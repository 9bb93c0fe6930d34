package com.torlanix.categorytree;

import com.torlanix.sidebar.models.CategoryMenuItem;

import java.util.ArrayList;

/**
 * The shop's category tree as the side drawer last loaded it, shared while the app runs.
 */
public final class CategoryTreeHelper {
    private static final CategoryTreeHelper INSTANCE = new CategoryTreeHelper();

    public final ArrayList<CategoryMenuItem> categoryList = new ArrayList<>();

    private CategoryTreeHelper() {
    }

    public static CategoryTreeHelper getInstance() {
        return INSTANCE;
    }
}
