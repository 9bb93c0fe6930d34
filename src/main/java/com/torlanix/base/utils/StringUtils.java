package com.torlanix.base.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Null-safe string helpers called from Java and Kotlin. The HTML and blank checks are the ones of
 * StringUtils.kt.
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean isNullOrEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNullOrSpace(String text) {
        return StringUtilsKt.isNullOrSpace(text);
    }

    /**
     * Lower case without surrounding blanks, so "AppFirstDownload " compares as "appfirstdownload";
     * null gives "".
     */
    public static String normalize(String text) {
        return text == null ? "" : text.trim().toLowerCase(Locale.ROOT);
    }

    public static String toSafeString(Object value) {
        return value == null ? "" : value.toString();
    }

    public static String orDefault(String text, String defaultValue) {
        return text == null ? defaultValue : text;
    }

    /**
     * Joins the items with a comma and a space; null gives "".
     */
    public static String join(List<String> items) {
        return items == null ? "" : TextUtils.join(", ", items);
    }

    public static List<String> splitLines(String text) {
        List<String> lines = new ArrayList<>();
        if (text == null) {
            return lines;
        }
        for (String line : text.split("\\r?\\n")) {
            lines.add(line);
        }
        return lines;
    }

    public static List<String> splitHtmlToList(String htmlString) {
        return StringUtilsKt.splitHtmlToList(htmlString);
    }

    /**
     * A title on one line: line breaks become spaces and the ends are trimmed.
     */
    public static String formatTitle(String title) {
        return title == null ? "" : title.replaceAll("\\s*\\r?\\n\\s*", " ").trim();
    }
}
