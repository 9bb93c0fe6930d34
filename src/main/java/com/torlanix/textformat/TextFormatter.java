package com.torlanix.textformat;

/**
 * A piece of text that can be decorated by wrapping it (ellipsized, coloured, bolded...).
 */
public interface TextFormatter {

    CharSequence format();
}
