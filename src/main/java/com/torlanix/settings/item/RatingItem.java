/*
 * Rate-the-app row of type 14 with icon, title and summary, never checked.
 */
package com.torlanix.settings.item;

/**
 * The rate-the-app row.
 */
public class RatingItem extends SettingItem {

    public RatingItem(int iconResId, String title, String summary) {
        super(14, iconResId, title, summary, false);
    }
}
