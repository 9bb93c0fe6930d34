package com.torlanix.settings.item;

/**
 * The open source notices row.
 */
public class OpenSourceNoticeItem extends SettingItem {

    public OpenSourceNoticeItem(int iconResId, String title) {
        super(20, iconResId, title, null, false);
    }
}
