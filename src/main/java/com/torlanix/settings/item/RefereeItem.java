package com.torlanix.settings.item;

/**
 * The referee row when none is bound: opens the referee choice.
 */
public class RefereeItem extends SettingItem {

    public RefereeItem(int iconResId, String title, String summary) {
        super(16, iconResId, title, summary, false);
    }
}
