package com.torlanix.settings.item;

/**
 * The push switch for price drops of the member's favorites.
 */
public class PriceDropItem extends SettingItem {

    public PriceDropItem(int iconResId, String title, String summary, boolean checked) {
        super(3, iconResId, title, summary, checked);
    }
}
