package com.torlanix.base.utils;

/**
 * A screen that takes the back press first; true when it has handled it.
 */
public interface BackPressedHandler {

    boolean handleBackPressed();
}
