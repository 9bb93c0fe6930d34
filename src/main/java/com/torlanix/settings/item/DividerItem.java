package com.torlanix.settings.item;

/**
 * A divider between sections.
 */
public class DividerItem extends SettingItem {

    public DividerItem() {
        super(10, 0, null, null, false);
    }
}
