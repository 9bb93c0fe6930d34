/*
 * Holds an optional display text and an optional URL as two public, nullable fields.
 */
package com.torlanix.data.model.brand;

import androidx.annotation.Nullable;

public class CustomizeBrandSetting {
	
	@Nullable
	public String DisplayText;
	@Nullable
	public String Url;
}
