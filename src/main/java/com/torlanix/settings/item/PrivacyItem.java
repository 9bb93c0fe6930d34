/*
 * Privacy policy row of type 18 with icon and title, unchecked.
 */
package com.torlanix.settings.item;

/**
 * The privacy policy row.
 */
public class PrivacyItem extends SettingItem {

    public PrivacyItem(int iconResId, String title) {
        super(18, iconResId, title, null, false);
    }
}
