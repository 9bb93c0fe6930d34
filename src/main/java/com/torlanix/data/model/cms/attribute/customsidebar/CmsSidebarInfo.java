/*
 * Groups the sidebar settings that Gson reads: a custom link menu, an activity menu title and
 * caption, and three on/off switches. Four of the five getters create an empty default object when
 * the JSON lacked that key and store it in the field. Callers then always get the same non-null
 * instance, with that class's default applied. getCustomLinkListMenu has no such fallback and can
 * return null.
 */
package com.torlanix.data.model.cms.attribute.customsidebar;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CmsSidebarInfo {

	public static class Attributes {

		@Expose
		@SerializedName("customLinkListMenu")
		private CustomMenu mCustomLinkListMenu;

		@Nullable
		public CustomMenu getCustomLinkListMenu() {
			return mCustomLinkListMenu;
		}

		public void setCustomLinkListMenu(CustomMenu customLinkListMenu) {
			mCustomLinkListMenu = customLinkListMenu;
		}

		@Expose
		@SerializedName("activityMenuSwitch")
		private ActivityMenuSwitch mActivityMenuSwitch;

		@Nullable
		public ActivityMenuSwitch getActivityMenuSwitch() {
			// A missing "activityMenuSwitch" key becomes a new switch whose isTurnOn starts as
			// true.
			if (mActivityMenuSwitch == null) {
				mActivityMenuSwitch = new ActivityMenuSwitch();
			}
			return mActivityMenuSwitch;
		}

		@Expose
		@SerializedName("customLinkListMenuSwitch")
		private CustomLinkListMenuSwitch mCustomLinkListMenuSwitch;

		@Nullable
		public CustomLinkListMenuSwitch getCustomLinkListMenuSwitch() {
			// A missing key here becomes a switch that is off, because this class's field defaults
			// to false.
			if (mCustomLinkListMenuSwitch == null) {
				mCustomLinkListMenuSwitch = new CustomLinkListMenuSwitch();
			}
			return mCustomLinkListMenuSwitch;
		}

		@Expose
		@SerializedName("categoryMenuSwitch")
		private CategoryMenuSwitch mCategoryMenuSwitch;

		@Nullable
		public CategoryMenuSwitch getCategoryMenuSwitch() {
			if (mCategoryMenuSwitch == null) {
				mCategoryMenuSwitch = new CategoryMenuSwitch();
			}
			return mCategoryMenuSwitch;
		}

		@Expose
		@SerializedName("activityMenu")
		private ActivityMenu mActivityMenu;

		public ActivityMenu getActivityMenu() {
			if (mActivityMenu == null) {
				mActivityMenu = new ActivityMenu();
			}
			return mActivityMenu;
		}
	}

	/**
	 * Defaults to on. Gson reads this field from the key "isTurnOn", its own field name.
	 */
	public static class ActivityMenuSwitch {
		@Expose
		public boolean isTurnOn = true;
	}

	/**
	 * Unlike the other two switches, this one defaults to off.
	 */
	public static class CustomLinkListMenuSwitch {
		@Expose
		public boolean isTurnOn;
	}

	public static class CategoryMenuSwitch {
		@Expose
		public boolean isTurnOn = true;

	}

	/**
	 * The title and caption above the activities in the side drawer.
	 */
	public static class ActivityMenu {
		@Expose
		@SerializedName("title")
		private String mTitle;

		@Expose
		@SerializedName("caption")
		private String mCaption;

		public String getTitle() {
			return mTitle;
		}

		public void setTitle(String title) {
			mTitle = title;
		}

		public String getCaption() {
			return mCaption;
		}

		public void setCaption(String caption) {
			mCaption = caption;
		}
	}

}
