/*
 * Holds a public, mutable expanded flag that MoreViewHolder flips on each tap. getValue returns
 * the flag boxed as a Boolean, and view type 3 identifies the row.
 */
package com.torlanix.searchview.model;

public final class ExpandItem implements Item {

    public ExpandItem(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean expanded;

    @Override
    public final Object getValue() {
        return expanded;
    }

    @Override
    public final int getViewType() {
        return 3;
    }
}
