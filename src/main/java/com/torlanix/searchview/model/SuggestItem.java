package com.torlanix.searchview.model;

/**
 * Wraps the text of one suggestion. getValue returns that text, and view type 4 marks it as a
 * suggestion row.
 */
public final class SuggestItem implements Item {

    public SuggestItem(String text) {
        this.text = text;
    }

    public String text;

    @Override
    public final Object getValue() {
        return text;
    }

    @Override
    public final int getViewType() {
        return 4;
    }
}
