/*
 * Holds one blog entry's display data, built through Builder and exposed only through getters. It
 * covers the title, the intro and its enable flag, the tag text and its enable flag, the link, the
 * media type, the position, and both video and image info. Nothing here picks between video and
 * image by mediaType. itemKey is copied from the builder but has no getter.
 */
package com.torlanix.data.model.cms.model.data;

public class CmsBlogItem {

	private         String               articleIntro;
	/**
	 * Boxed flag that stays null when the builder never set it, so unboxing it into a boolean
	 * throws; check for null first. isEnableTag behaves the same way.
	 */
	private         Boolean              isEnableArticleIntro;
	private         String               articleTitle;
	private         CmsBlogVideoInfo     videoInfo;
	/**
	 * Boxed position that stays null, not zero, when unset.
	 */
	private         Integer              itemIndex;
	private         String               linkUrl;
	private         String               mediaType;
	private         Boolean              isEnableTag;
	private         String               tagText;
	private         CmsBlogImageInfo     imageInfo;
	private         String               itemKey;

	public String getArticleIntro() {
		return articleIntro;
	}

	public Boolean isEnableArticleIntro() { return isEnableArticleIntro; }

	public String getArticleTitle() {
		return articleTitle;
	}

	public CmsBlogVideoInfo getVideoInfo() {
		return videoInfo;
	}

	public Integer getItemIndex() {
		return itemIndex;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public String getMediaType() {
		return mediaType;
	}

	public Boolean isEnableTag() {
		return isEnableTag;
	}

	public String getTagText() {
		return tagText;
	}

	public CmsBlogImageInfo getImageInfo() {
		return imageInfo;
	}

	/**
	 * Setters return this for chaining and may be called in any order or skipped; a skipped field
	 * stays null in the built item.
	 */
	public static final class Builder {
		private String articleIntro;
		private Boolean isEnableArticleIntro;
		private String articleTitle;
		private CmsBlogVideoInfo videoInfo;
		private Integer itemIndex;
		private String linkUrl;
		private String mediaType;
		private Boolean isEnableTag;
		private String tagText;
		private CmsBlogImageInfo imageInfo;
		private String itemKey;

		public Builder() {
		}

		public Builder articleIntro(String val) {
			articleIntro = val;
			return this;
		}

		public Builder isEnableArticleIntro(Boolean val) {
			isEnableArticleIntro = val;
			return this;
		}

		public Builder articleTitle(String val) {
			articleTitle = val;
			return this;
		}

		public Builder videoInfo(CmsBlogVideoInfo val) {
			videoInfo = val;
			return this;
		}

		public Builder itemIndex(Integer val) {
			itemIndex = val;
			return this;
		}

		public Builder linkUrl(String val) {
			linkUrl = val;
			return this;
		}

		public Builder mediaType(String val) {
			mediaType = val;
			return this;
		}

		public Builder isEnableTag(Boolean val) {
			isEnableTag = val;
			return this;
		}

		public Builder tagText(String val) {
			tagText = val;
			return this;
		}

		public Builder itemKey(String val) {
			itemKey = val;
			return this;
		}

		public Builder imageInfo(CmsBlogImageInfo val) {
			imageInfo = val;
			return this;
		}

		public CmsBlogItem build() {
			return new CmsBlogItem(this);
		}
	}

	/**
	 * Copies each builder field once, so later builder calls do not change this item. The video
	 * and image info objects are shared by reference, not copied.
	 */
	private CmsBlogItem(Builder builder) {
		articleIntro = builder.articleIntro;
		articleTitle = builder.articleTitle;
		isEnableArticleIntro = builder.isEnableArticleIntro;
		videoInfo = builder.videoInfo;
		itemIndex = builder.itemIndex;
		linkUrl = builder.linkUrl;
		mediaType = builder.mediaType;
		isEnableTag = builder.isEnableTag;
		tagText = builder.tagText;
		itemKey = builder.itemKey;
		imageInfo = builder.imageInfo;
	}
}
