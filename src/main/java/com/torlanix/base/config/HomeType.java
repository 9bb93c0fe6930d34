package com.torlanix.base.config;

/**
 * Which partner banner the main screen shows, if any.
 */
public enum HomeType {
    NONE,
    FAMILY,
    PX
}
