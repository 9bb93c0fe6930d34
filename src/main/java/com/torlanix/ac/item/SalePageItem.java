/*
 * Wraps a short sale-page record as a list entry, returning the record and its PicUrl as stored;
 * getViewType always returns 0.
 */
package com.torlanix.ac.item;

import com.torlanix.data.model.salepage.SalePageShort;

public final class SalePageItem<T extends SalePageShort> implements ListItem {
	public SalePageShort item;
	private String subtitle;
	public SalePageItem(T data, String subtitle) {
		this.item = data;
		this.subtitle = subtitle;
	}

	@Override
	public Object getItem() {
		return this.item;
	}

	@Override
	public String getImageUrl() {
		return this.item.PicUrl;
	}

	@Override
	public int getViewType() {
		return 0;
	}

}
