/*
 * Adapts a HotSaleData record to ListItem: getItem returns the record, getImageUrl reads its
 * picture URL, and getViewType always returns 0.
 */
package com.torlanix.ac.item;

import com.torlanix.data.bff.hotsale.HotSaleData;

public final class GenericItem<T extends HotSaleData> implements ListItem {

	public GenericItem(T data, int viewType) {
		this.item = data;
		this.viewType = viewType;
	}
	public HotSaleData item;
	public int viewType;

	@Override
	public Object getItem() {
		return this.item;
	}

	@Override
	public String getImageUrl() {
		return this.item.getPicUrl();
	}

	@Override
	public int getViewType() {
		return 0;
	}

}
