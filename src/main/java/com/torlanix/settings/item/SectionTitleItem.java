package com.torlanix.settings.item;

/**
 * A section title of the settings list.
 */
public class SectionTitleItem extends SettingItem {

    public SectionTitleItem(String title) {
        super(0, 0, title, null, false);
    }
}
