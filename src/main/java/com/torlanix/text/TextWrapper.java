/*
 * Wraps another TextFormatter and returns its text with a bold StyleSpan from start to end; format
 * delegates to build.
 */
package com.torlanix.text;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;

import com.torlanix.textformat.TextFormatter;

/**
 * Shows a text in bold.
 */
public class TextWrapper implements TextFormatter {

    private final TextFormatter source;

    public TextWrapper(TextFormatter source) {
        this.source = source;
    }

    public CharSequence build() {
        // The inner text's spans are copied over, so a colour set further down stays under the
        // bold.
        SpannableString text = new SpannableString(source.format());
        text.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    @Override
    public CharSequence format() {
        return build();
    }
}
