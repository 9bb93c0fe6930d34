package com.torlanix.settings.item;

/**
 * The push switch for customer service replies.
 */
public class ServiceReplyItem extends SettingItem {

    public ServiceReplyItem(int iconResId, String title, String summary, boolean checked) {
        super(1, iconResId, title, summary, checked);
    }
}
