package com.torlanix.settings.item;

/**
 * The title of the email notification section.
 */
public class EmailSectionTitleItem extends SettingItem {

    public EmailSectionTitleItem(String title) {
        super(6, 0, title, null, false);
    }
}
