/*
 * Holds a sidebar custom link menu: a list of first-level entries and a title object, both read by
 * Gson. getTitle substitutes and stores an empty Title when the JSON has none, so the title's text
 * may still be null. The entry list has no fallback and may be null.
 */
package com.torlanix.data.model.cms.attribute.customsidebar;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CustomMenu {

	@Expose
	@SerializedName("listLevel1")
	private List<CustomSideBarFirstLevel> mCustomSideBarFirstLevel;

	public List<CustomSideBarFirstLevel> getCustomSideBarFirstLevel() {
		return mCustomSideBarFirstLevel;
	}

	public void setCustomSideBarFirstLevel(
				List<CustomSideBarFirstLevel> customSideBarFirstLevel) {
		mCustomSideBarFirstLevel = customSideBarFirstLevel;
	}

	@Expose
	@SerializedName("title")
	private Title mTitle;

	public Title getTitle() {
		if (mTitle == null) {
			mTitle = new Title();
		}
		return mTitle;
	}

	public static class Title {

		@Expose
		@SerializedName("text")
		private String mText;

		public String getText() {
			return mText;
		}

		public void setText(String text) {
			mText = text;
		}
	}

}
