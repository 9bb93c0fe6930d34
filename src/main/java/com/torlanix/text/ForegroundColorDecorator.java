/*
 * Wraps another TextFormatter and returns its output with one ForegroundColorSpan over the whole
 * text, so it can be stacked with the other decorators.
 */
package com.torlanix.text;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.torlanix.textformat.TextFormatter;

/**
 * Shows a text in one colour.
 */
public class ForegroundColorDecorator implements TextFormatter {

    private final TextFormatter source;
    private final int color;

    public ForegroundColorDecorator(TextFormatter source, int color) {
        this.source = source;
        this.color = color;
    }

    public CharSequence getText() {
        // Copying into a SpannableString keeps the spans the inner text already has, such as bold,
        // and the colour is added over all of it.
        SpannableString text = new SpannableString(source.format());
        text.setSpan(new ForegroundColorSpan(color), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    @Override
    public CharSequence format() {
        return getText();
    }
}
