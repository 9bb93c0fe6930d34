/*
 * Holds a reference to the caller's list of hot tag strings, so later changes to that list show at
 * the next bind. Its view type is 2.
 */
package com.torlanix.searchview.model;

import java.util.List;

public final class HotTagsItem implements Item {

    public HotTagsItem(List<String> tags) {
        this.tags = tags;
    }

    public List<String> tags;

    @Override
    public final Object getValue() {
        return tags;
    }

    @Override
    public final int getViewType() {
        return 2;
    }
}
