/*
 * Declares a callback that receives an item together with its position.
 */
package com.torlanix.analytics;

public interface ItemViewCallback<T> {
    void onItemView(T item, int position);
}
