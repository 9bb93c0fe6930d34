/*
 * Wraps one layout template as a list entry: the image URL is the full URL of the template's
 * picture path, and getViewType returns the template's picture height, so templates of equal
 * height share a view type.
 */
package com.torlanix.ac.item;

import com.torlanix.data.model.layout.LayoutTemplateData;

public final class LayoutTemplateItem<T extends LayoutTemplateData> implements ListItem {

    public LayoutTemplateData template;
    private int viewType;
    private String title;

    public LayoutTemplateItem(int id, String title, T template) {
        this.viewType = id;
        this.title = title;
        this.template = template;
    }

    @Override
    public java.lang.Object getItem() {
        return this.template;
    }

    @Override
    public String getImageUrl() {
        return this.template.getPicturePath().getFullUrl();
    }

    @Override
    public int getViewType() {
        return this.template.getPicHeight();
    }
}
