/*
 * Top-level tree node that wraps a category, carries selected and expanded flags (both start
 * false), and eagerly wraps each direct child category as a CategoryLeafItem.
 */
package com.torlanix.categorytree.v2.model;

import com.torlanix.data.model.category.ICategory;

import java.util.ArrayList;
import java.util.List;

public final class CategoryGroupItem implements CategoryNode {

    public boolean selected;

    public boolean expanded;

    public ICategory category;

    public List<CategoryLeafItem> children;

    public CategoryGroupItem(ICategory category) {
        this.children = new ArrayList<CategoryLeafItem>();
        this.category = category;

        // A null child list leaves children empty; only direct children are wrapped, so deeper
        // levels get no nodes of their own.
        if (this.category.getChildList() != null) {
            for (ICategory nextChild : this.category.getChildList()) {
                children.add(new CategoryLeafItem(nextChild));
            }
        }
    }

    @Override
    public boolean isSelected() {
        return this.selected;
    }

    @Override
    public void setSelected(boolean s) {
        this.selected = s;
    }

    @Override
    public ICategory getCategory() {
        return this.category;
    }
}
