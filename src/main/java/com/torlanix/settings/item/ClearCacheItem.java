/*
 * Settings row for clearing the cache: type 13, no summary, never checked.
 */
package com.torlanix.settings.item;

/**
 * The clear-cache row.
 */
public class ClearCacheItem extends SettingItem {

    public ClearCacheItem(int iconResId, String title) {
        super(13, iconResId, title, null, false);
    }
}
