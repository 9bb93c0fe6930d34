/*
 * Push promotion switch row of type 2, carrying the given icon, title, summary and checked state.
 */
package com.torlanix.settings.item;

/**
 * The push switch for promotions.
 */
public class PromotionItem extends SettingItem {

    public PromotionItem(int iconResId, String title, String summary, boolean checked) {
        super(2, iconResId, title, summary, checked);
    }
}
