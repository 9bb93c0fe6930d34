package com.torlanix.settings.item;

/**
 * The push switch for e-coupons.
 */
public class ECouponItem extends SettingItem {

    public ECouponItem(int iconResId, String title, String summary, boolean checked) {
        super(5, iconResId, title, summary, checked);
    }
}
