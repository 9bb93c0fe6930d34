/*
 * Email promotion switch row of type 7, carrying the given icon, title, summary and checked state.
 */
package com.torlanix.settings.item;

/**
 * The email switch for promotions.
 */
public class EmailPromotionItem extends SettingItem {

    public EmailPromotionItem(int iconResId, String title, String summary, boolean checked) {
        super(7, iconResId, title, summary, checked);
    }
}
