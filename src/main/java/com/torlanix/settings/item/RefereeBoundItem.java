package com.torlanix.settings.item;

/**
 * The referee row when one is bound: the summary names the bound store and employee.
 */
public class RefereeBoundItem extends SettingItem {

    public RefereeBoundItem(int iconResId, String title, String summary) {
        super(17, iconResId, title, summary, false);
    }
}
