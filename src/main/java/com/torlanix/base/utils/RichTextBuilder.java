/*
 * Builds one styled text from the items. Each item gets a foreground colour span over its own
 * characters, plus a bold span when the item asks for one.
 */
package com.torlanix.base.utils;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;

import java.util.List;

/**
 * Joins rich text items into one text, a line each, in their colours (or the default colour).
 */
public final class RichTextBuilder {

    public static CharSequence build(List<RichTextItem> items, int defaultColor, DisplayMetrics displayMetrics) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (RichTextItem item : items) {
            // A newline goes in only once the builder already holds text, so items "A" and "B"
            // give "A\nB". Leading items with empty text add no blank line.
            if (builder.length() > 0) {
                builder.append("\n");
            }
            // start is taken after the separator, so the newline itself stays unstyled and each
            // span covers exactly one item's text.
            int start = builder.length();
            builder.append(item.text);
            builder.setSpan(new ForegroundColorSpan(item.color != null ? item.color : defaultColor), start,
                    builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (item.bold) {
                builder.setSpan(new StyleSpan(Typeface.BOLD), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }
}
