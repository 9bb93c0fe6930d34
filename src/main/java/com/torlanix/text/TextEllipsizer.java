package com.torlanix.text;

import android.text.TextUtils;

import com.torlanix.textformat.TextFormatter;

/**
 * Cuts a text to at most maxLength characters, ending it with "..." when cut; for example
 * "abcdef" with 3 gives "abc...". Styles of the kept part stay.
 */
public class TextEllipsizer implements TextFormatter, EllipsizedText {

    private final TextFormatter source;
    private final int maxLength;

    public TextEllipsizer(TextFormatter source, int maxLength) {
        this.source = source;
        this.maxLength = maxLength;
    }

    @Override
    public CharSequence format() {
        CharSequence text = source.format();
        if (text == null || text.length() <= maxLength) {
            return text;
        }
        return TextUtils.concat(text.subSequence(0, maxLength), "...");
    }

    @Override
    public CharSequence getEllipsized() {
        return format();
    }
}
