package com.torlanix.settings.item;

/**
 * The SMS switch for promotions (a tap toggles it).
 */
public class SmsPromoteItem extends SettingItem {

    public SmsPromoteItem(int iconResId, String title, String summary, boolean checked) {
        super(15, iconResId, title, summary, checked);
    }
}
