/*
 * Common contract for tree nodes: a selection flag plus the wrapped category.
 */
package com.torlanix.categorytree.v2.model;

import com.torlanix.data.model.category.ICategory;

public interface CategoryNode {

    boolean isSelected();

    void setSelected(boolean selected);

    ICategory getCategory();
}
