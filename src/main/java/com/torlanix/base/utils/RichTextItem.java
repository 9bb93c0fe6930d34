package com.torlanix.base.utils;

/**
 * One line of rich text: its text, its colour (null: the default colour) and whether it is bold.
 */
public final class RichTextItem {

    final String text;
    final Integer color;
    final boolean bold;

    public RichTextItem(String text, Integer color, boolean bold) {
        this.text = text;
        this.color = color;
        this.bold = bold;
    }
}
