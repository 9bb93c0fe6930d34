/*
 * Returns the first array element whose toString matches the name ignoring case, or null when
 * nothing matches or either input is null.
 */
package com.torlanix.helper;

public final class CaseInsensitiveFinder {

	@Deprecated
	public static <T> T findIgnoreCase(String name, T[] items) {
		if (name == null) {
			return null;
		}
		if (items == null) {
			return null;
		}
		for (T item : items) {
			if (item.toString().toLowerCase().equals(name.toLowerCase())) {
				return item;
			}
		}
		return null;
	}
}
