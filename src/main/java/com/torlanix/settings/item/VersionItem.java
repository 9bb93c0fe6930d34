package com.torlanix.settings.item;

/**
 * The app version row (not tappable): the summary is the version name.
 */
public class VersionItem extends SettingItem {

    public VersionItem(int iconResId, String title, String summary) {
        super(14, iconResId, title, summary, false);
    }
}
