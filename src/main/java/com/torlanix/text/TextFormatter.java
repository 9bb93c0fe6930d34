package com.torlanix.text;

/**
 * Puts a decorated text into a format string, at its first argument (%1$s or %s).
 */
public class TextFormatter implements com.torlanix.textformat.TextFormatter {

    private final String format;
    private final com.torlanix.textformat.TextFormatter argument;

    public TextFormatter(String format, com.torlanix.textformat.TextFormatter argument) {
        this.format = format;
        this.argument = argument;
    }

    @Override
    public String format() {
        return String.format(format, argument.format());
    }
}
