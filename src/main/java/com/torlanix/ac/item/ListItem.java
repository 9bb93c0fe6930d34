/*
 * Contract for list entries: wrapped data, an image URL and a view type.
 */
package com.torlanix.ac.item;

public interface ListItem<T> {
	public T getItem();
	public String getImageUrl();
    int getViewType();
}
