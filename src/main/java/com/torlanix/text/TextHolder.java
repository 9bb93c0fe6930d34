package com.torlanix.text;

import com.torlanix.textformat.TextFormatter;

/**
 * Plain text, the innermost piece of a decorated text.
 */
public class TextHolder implements TextFormatter {

    private final String text;

    public TextHolder(String text) {
        this.text = text;
    }

    @Override
    public CharSequence format() {
        return text;
    }

    public CharSequence getText() {
        return text;
    }
}
