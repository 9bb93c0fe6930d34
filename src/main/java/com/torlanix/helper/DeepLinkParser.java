/*
 * Reads query parameters from a deep link URL and maps them onto enum values, returning null
 * instead of throwing when the parameter is missing or unknown.
 */
package com.torlanix.helper;

import android.net.Uri;

import com.torlanix.category.CategoryType;
import com.torlanix.category.SortOrder;
import com.torlanix.data.type.LinkType;

public final class DeepLinkParser {

	public static LinkType parseLinkType(String url) {
		LinkType linkType = null;
		try {
			Uri uri = Uri.parse(url);
			String moduleCode = uri.getQueryParameter("m");
			// The lowercased constant name is compared exactly, so m=list matches LIST but m=LIST
			// does not.
			if (LinkType.LARGE.toString().toLowerCase().equals(moduleCode)) {
				linkType = LinkType.LARGE;
			} else if (LinkType.LIST.toString().toLowerCase().equals(moduleCode)) {
				linkType = LinkType.LIST;
			} else if (LinkType.GRID.toString().toLowerCase().equals(moduleCode)) {
				linkType = LinkType.GRID;
			}
		} catch (UnsupportedOperationException ignored) {
		} catch (NullPointerException ignored) {
		}
		return linkType;
	}

	public static CategoryType parseCategoryType(String url) {
		CategoryType categoryType = null;
		try {
			Uri uri = Uri.parse(url);
			String orderQuery = uri.getQueryParameter("o");
			// A missing o parameter makes toUpperCase throw NullPointerException, and an unknown
			// name makes valueOf throw IllegalArgumentException; both cases leave null.
			categoryType = CategoryType.valueOf(orderQuery.toUpperCase());
		} catch (NullPointerException ignored) {
		} catch (IllegalArgumentException ignored) {
		}
		return categoryType;
	}

	/**
	 * The uppercased "o" value must match a SortOrder constant name.
	 */
	public static SortOrder parseCategorySort(String url) {
		SortOrder sortOrder = null;
		try {
			Uri uri = Uri.parse(url);
			String orderQuery = uri.getQueryParameter("o");
			// Reads the same o parameter as parseCategoryType, so one link can yield both a
			// CategoryType and a SortOrder when the name exists in both enums.
			sortOrder = SortOrder.valueOf(orderQuery.toUpperCase());
		} catch (NullPointerException ignored) {
		} catch (IllegalArgumentException ignored) {
		}
		return sortOrder;
	}
}
