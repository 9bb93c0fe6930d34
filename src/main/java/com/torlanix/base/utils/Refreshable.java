package com.torlanix.base.utils;

/**
 * A screen that shows the cart and is told when the cart should be loaded again.
 */
public interface Refreshable {
    void refresh();
}
