/*
 * Single-method callback used to signal that something has changed.
 */
package com.torlanix.promotion.badge;

public interface ActionCallback {
    void notifyChanged();
}
