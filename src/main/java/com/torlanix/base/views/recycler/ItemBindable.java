package com.torlanix.base.views.recycler;

/**
 * What a list registered in ItemViewRegistry does with one of its rows when the row is tapped:
 * it gets the row's item and position.
 */
public interface ItemBindable<T> {

    void bind(T item, int position);
}
