/*
 * Wraps the text of one history query. getValue returns that text, and view type 1 marks it as a
 * history row.
 */
package com.torlanix.searchview.model;

public final class HistoryItem implements Item {

    public HistoryItem(String text) {
        this.text = text;
    }

    public String text;

    @Override
    public final Object getValue() {
        return text;
    }

    @Override
    public final int getViewType() {
        return 1;
    }
}
