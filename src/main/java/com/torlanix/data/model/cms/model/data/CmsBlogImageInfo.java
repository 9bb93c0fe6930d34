/*
 * Carries a blog item's image data, built through Builder: a mobile image info object, a mobile
 * image URL and a material key. materialKey is stored but has no getter, so only the other two can
 * be read. Any field the builder never set stays null.
 */
package com.torlanix.data.model.cms.model.data;

public class CmsBlogImageInfo {

	private CmsMobileImageInfo mobileImageInfo;

	private String materialKey;

	public CmsMobileImageInfo getMobileImageInfo() {
		return mobileImageInfo;
	}

	public String getImageUrlMobile() {
		return imageUrlMobile;
	}

	private String imageUrlMobile;

	public static final class Builder {
		private CmsMobileImageInfo mobileImageInfo;
		private String materialKey;
		private String imageUrlMobile;

		public Builder() {
		}

		public Builder materialKey(String val) {
			materialKey = val;
			return this;
		}

		public Builder mobileImageInfo(CmsMobileImageInfo val) {
			mobileImageInfo = val;
			return this;
		}

		public Builder imageUrlMobile(String val) {
			imageUrlMobile = val;
			return this;
		}

		public CmsBlogImageInfo build() {
			return new CmsBlogImageInfo(this);
		}
	}

	/**
	 * Copies references, so the built object and the builder share the same CmsMobileImageInfo
	 * instance.
	 */
	private CmsBlogImageInfo(Builder builder) {
		materialKey = builder.materialKey;
		mobileImageInfo = builder.mobileImageInfo;
		imageUrlMobile = builder.imageUrlMobile;
	}
}
