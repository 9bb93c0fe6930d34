package com.torlanix.settings.item;

/**
 * The push switch for order updates.
 */
public class TradesOrderItem extends SettingItem {

    public TradesOrderItem(int iconResId, String title, String summary, boolean checked) {
        super(4, iconResId, title, summary, checked);
    }
}
