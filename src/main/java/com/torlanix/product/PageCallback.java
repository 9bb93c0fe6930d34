/*
 * Callback for position changes and for the moment data becomes ready.
 */
package com.torlanix.product;

public interface PageCallback {
    void onPositionChanged(int position);

    void onDataReady();
}
