/*
 * Groups a layout id, a title and a list of layout templates into one list entry; getItem returns
 * the template list, there is no image URL and the view type is always 0.
 */
package com.torlanix.ac.item;

import com.torlanix.data.model.layout.LayoutTemplateData;

import java.util.ArrayList;

public final class LayoutListItem<T extends ArrayList<LayoutTemplateData>> implements ListItem {

	public int layoutId;
	private String title;
	public ArrayList<LayoutTemplateData> templates;
	public LayoutListItem(int id, String title, T templates) {
		this.layoutId = id;
		this.title = title;
		this.templates = templates;
	}

    @Override
    public Object getItem() {
        return this.templates;
    }

    @Override
    public String getImageUrl() {
        return null;
    }

    @Override
    public int getViewType() {
        return 0;
    }
}
