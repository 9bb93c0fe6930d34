/*
 * Builds one single-choice AlertDialog up front from the given category nodes, labelling each row
 * with the category's name and count formatted through strings_promote_promote_title. The chosen
 * index is kept in selected, which is set by category id and applied again each time the dialog is
 * shown. A tap passes the node at that index to the listener, which is read only at tap time and
 * so may be set after construction.
 */
package com.torlanix.module.promotion.ui.v2.category;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.torlanix.R;
import com.torlanix.categorytree.v2.CategoryTreeAdapter;
import com.torlanix.categorytree.v2.model.CategoryNode;

import java.util.List;

/**
 * A dialog listing the promotion's product categories (the first is "all"), the chosen one
 * checked; a tap hands the category to the listener.
 */
public final class CategoryPickerDialog {

    public final AlertDialog dialog;
    private final List<CategoryNode> categories;
    private CategoryTreeAdapter.OnCategoryClickListener listener;
    private int selected;

    public CategoryPickerDialog(Context context, List<CategoryNode> categories) {
        this.categories = categories;
        String[] names = new String[categories.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = context.getString(R.string.strings_promote_promote_title,
                    categories.get(i).getCategory().getName(), categories.get(i).getCategory().getCount());
        }
        this.dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.strings_promote_choose_category)
                .setSingleChoiceItems(names, 0, (d, which) -> {
                    if (listener != null) {
                        listener.onCategoryClick(this.categories.get(which));
                    }
                })
                .create();
        // Runs on every show, so a selection set after construction still appears checked; in
        // single-choice mode, checking one row unchecks the others.
        this.dialog.setOnShowListener(d -> dialog.getListView().setItemChecked(selected, true));
    }

    public void setSelectedCategoryId(int categoryId) {
        // If no id matches, selected keeps its old index; if several match, the last one wins.
        for (int i = 0; i < categories.size(); i++) {
            if (categories.get(i).getCategory().getCategoryId() == categoryId) {
                selected = i;
            }
        }
    }

    public void setOnCategoryClickListener(CategoryTreeAdapter.OnCategoryClickListener listener) {
        this.listener = listener;
    }
}
