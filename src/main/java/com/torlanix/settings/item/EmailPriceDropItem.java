package com.torlanix.settings.item;

/**
 * The email switch for price drops.
 */
public class EmailPriceDropItem extends SettingItem {

    public EmailPriceDropItem(int iconResId, String title, String summary, boolean checked) {
        super(8, iconResId, title, summary, checked);
    }
}
