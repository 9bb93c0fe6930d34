package com.torlanix.text;

/**
 * A text cut to a maximum length.
 */
public interface EllipsizedText {

    CharSequence getEllipsized();
}
