/*
 * Row model with no payload: getValue returns null, and view type 5 sets the clear-history row
 * apart from the other row kinds.
 */
package com.torlanix.searchview.model;

public final class ClearItem implements Item {

    @Override
    public final Object getValue() {
        return null;
    }

    @Override
    public final int getViewType() {
        return 5;
    }
}
