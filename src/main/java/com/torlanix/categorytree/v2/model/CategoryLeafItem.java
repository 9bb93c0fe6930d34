/*
 * Second-level tree node holding a category and a selected flag that starts false; unlike
 * CategoryGroupItem it has no expanded state or children.
 */
package com.torlanix.categorytree.v2.model;

import com.torlanix.data.model.category.ICategory;

public final class CategoryLeafItem implements CategoryNode {

    public boolean selected;

    public ICategory category;

    public CategoryLeafItem(ICategory category) {
        this.category = category;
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
        return category;
    }
}
