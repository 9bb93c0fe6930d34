/*
 * Contract for search-page rows: a payload from getValue and an int view type that tells the row
 * kinds apart.
 */
package com.torlanix.searchview.model;

public interface Item<T> {
    T getValue();
    int getViewType();
}
