/*
 * Wraps an info-module record as a list entry, returning the record itself and its main picture
 * URL.
 */
package com.torlanix.ac.item;

import com.torlanix.base.constants.infomodule.InfoModuleType;
import com.torlanix.data.model.infomodule.InfoModuleItemOfficial;

public final class InfoModuleItem<T extends InfoModuleItemOfficial> implements ListItem {

	public InfoModuleItemOfficial item;
	private String subtitle;
	public InfoModuleItem(T data, String subtitle) {
		this.item = data;
		this.subtitle = subtitle;
	}

	@Override
	public Object getItem() {
		return this.item;
	}

	@Override
	public String getImageUrl() {
		if (item.InfoModuleTypeDesc.equals(InfoModuleType.Video.name())) {
			return "https:" + this.item.MainPicURL;
		}
		return this.item.MainPicURL;
	}

	@Override
	public int getViewType() {
		return 0;
	}

}
