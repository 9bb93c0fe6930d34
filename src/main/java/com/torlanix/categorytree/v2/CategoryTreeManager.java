package com.torlanix.categorytree.v2;

import com.google.gson.annotations.SerializedName;
import com.torlanix.categorytree.CategoryTreeDialog;
import com.torlanix.data.model.category.ICategory;

import java.util.ArrayList;
import java.util.List;

/**
 * The shop's category tree as the server gave it, loaded once. While it is still to be loaded the
 * manager is enabled: the tree is fetched and the dialog that waits for it opens then.
 */
public final class CategoryTreeManager {

    private static final CategoryTreeManager INSTANCE = new CategoryTreeManager();

    private List<Category> categories;
    CategoryTreeDialog pendingDialog;

    public static CategoryTreeManager getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return categories == null;
    }

    public List<Category> getCategories() {
        return categories == null ? new ArrayList<>() : categories;
    }

    public void setPendingDialog(CategoryTreeDialog dialog) {
        pendingDialog = dialog;
    }

    void setCategories(List<Category> categories) {
        this.categories = categories;
        if (pendingDialog != null) {
            pendingDialog.openDialog();
            pendingDialog = null;
        }
    }

    /** A category of the tree. */
    public static final class Category implements ICategory {
        @SerializedName("Id")
        public int id;
        @SerializedName("Name")
        public String name;
        @SerializedName("ParentId")
        public int parentId;

        @Override
        public int getCategoryId() {
            return id;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public int getCount() {
            return 0;
        }

        @Override
        public List<? extends ICategory> getChildList() {
            return new ArrayList<>();
        }
    }
}
