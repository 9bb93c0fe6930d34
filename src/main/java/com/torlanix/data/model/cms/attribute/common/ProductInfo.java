/*
 * Holds a nullable category id that Gson reads from the "categoryId" key; the class is marked
 * deprecated.
 */
package com.torlanix.data.model.cms.attribute.common;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Deprecated
public class ProductInfo {

	@Nullable
	public Integer getCategoryId() {
		return mCategoryId;
	}

	@Expose
	@SerializedName("categoryId")
	private Integer mCategoryId;
}
