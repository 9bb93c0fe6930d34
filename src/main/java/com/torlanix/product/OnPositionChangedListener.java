/*
 * Callback that receives a new page position.
 */
package com.torlanix.product;

public interface OnPositionChangedListener {
    void onPageChanged(int position);
}
