/*
 * An interface pairing a boolean back-press hook with a refresh hook.
 */
package com.torlanix.web;

public interface BackPressHandler {
    boolean consumeBackPress();
    void refresh();
}
