/*
 * Shows the shop's categories as a single-choice dialog. The constructor registers the dialog with
 * CategoryTreeManager, which calls openDialog once the tree is loaded. Root categories are left
 * out of the list. A tap passes the picked category to the listener, and the static shown dialog
 * is what dismiss closes.
 */
package com.torlanix.categorytree;

import android.app.Activity;
import android.app.AlertDialog;

import com.torlanix.categorytree.v2.CategoryTreeAdapter;
import com.torlanix.categorytree.v2.CategoryTreeManager;
import com.torlanix.categorytree.v2.model.CategoryLeafItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The shop's categories to pick from (the current one checked); a pick goes to the listener. One
 * such dialog is open at a time.
 */
public final class CategoryTreeDialog {

    private static AlertDialog shown;

    private final Activity activity;
    private final int selectedCategoryId;
    private CategoryTreeAdapter.OnCategoryClickListener listener;

    public CategoryTreeDialog(Activity activity, int selectedCategoryId) {
        this.activity = activity;
        this.selectedCategoryId = selectedCategoryId;
        CategoryTreeManager.getInstance().setPendingDialog(this);
    }

    public void setCategoryClickListener(CategoryTreeAdapter.OnCategoryClickListener listener) {
        this.listener = listener;
    }

    public void openDialog() {
        final List<CategoryTreeManager.Category> categories = new ArrayList<>();
        List<String> names = new ArrayList<>();
        int checked = -1;
        for (CategoryTreeManager.Category category : CategoryTreeManager.getInstance().getCategories()) {
            // Categories with parentId 0 are skipped. For example, root, A and B give the names
            // [A, B].
            if (category.parentId == 0) {
                continue;
            }
            if (category.id == selectedCategoryId) {
                // The index counts only the listed categories: with A and B listed and B selected,
                // checked is 1. It stays -1 when the selected category is not listed, so nothing
                // is checked.
                checked = categories.size();
            }
            categories.add(category);
            names.add(category.name);
        }
        // Only the latest dialog is stored here, so dismiss closes that one.
        shown = new AlertDialog.Builder(activity)
                .setSingleChoiceItems(names.toArray(new String[0]), checked, (dialog, which) -> {
                    if (listener != null) {
                        listener.onCategoryClick(new CategoryLeafItem(categories.get(which)));
                    }
                })
                .show();
    }

    public static void dismiss() {
        if (shown != null) {
            shown.dismiss();
            shown = null;
        }
    }
}
