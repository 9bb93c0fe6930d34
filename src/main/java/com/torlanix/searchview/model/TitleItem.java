package com.torlanix.searchview.model;

/**
 * Wraps a section title's text. getValue returns that text, and view type 0 marks it as a header
 * row.
 */
public final class TitleItem implements Item {

    public TitleItem(String text) {
        this.text = text;
    }

    public String text;

    @Override
    public final Object getValue() {
        return text;
    }

    @Override
    public final int getViewType() {
        return 0;
    }
}
