/*
 * Represents one sidebar link entry with a nullable text and link URL. childList holds this same
 * type, so entries nest recursively to any depth. At any level the child list may be null.
 */
package com.torlanix.data.model.cms.attribute.customsidebar;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CustomSideBarFirstLevel {

	@Nullable
	public String getLinkUrl() {
		return mLinkUrl;
	}

	@Nullable
	public String getText() {
		return mText;
	}

	public void setText(String text) {
		mText = text;
	}

	public void setLinkUrl(String linkUrl) {
		mLinkUrl = linkUrl;
	}

	@Expose
	@SerializedName("linkUrl")
	private String mLinkUrl;

	@Expose
	@SerializedName("text")
	private String mText;

	@Expose
	@SerializedName("childList")
	private ArrayList<CustomSideBarFirstLevel> mChildList;

	@Nullable
	public ArrayList<CustomSideBarFirstLevel> getChildList() {
		return mChildList;
	}

	@Nullable
	public void setChildList(ArrayList<CustomSideBarFirstLevel> childList) {
		mChildList = childList;
	}
}
