package com.torlanix.settings.item;

/**
 * The email switch for order updates.
 */
public class EmailTradesOrderItem extends SettingItem {

    public EmailTradesOrderItem(int iconResId, String title, String summary, boolean checked) {
        super(9, iconResId, title, summary, checked);
    }
}
