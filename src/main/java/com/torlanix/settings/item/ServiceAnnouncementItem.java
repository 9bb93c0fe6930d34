/*
 * Service announcement row of type 19 with icon and title, no summary, unchecked.
 */
package com.torlanix.settings.item;

/**
 * The service announcement row.
 */
public class ServiceAnnouncementItem extends SettingItem {

    public ServiceAnnouncementItem(int iconResId, String title) {
        super(19, iconResId, title, null, false);
    }
}
