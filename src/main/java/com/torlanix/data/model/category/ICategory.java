/*
 * Read-only view of a category tree node: its id, name, count and children.
 */
package com.torlanix.data.model.category;

import java.util.List;

public interface ICategory {

    int getCategoryId();

    String getName();

    int getCount();

    List<? extends ICategory> getChildList();
}
