package com.torlanix.settings.item;

/**
 * The title of the other-settings section.
 */
public class OtherSectionTitleItem extends SettingItem {

    public OtherSectionTitleItem(String title) {
        super(11, 0, title, null, false);
    }
}
