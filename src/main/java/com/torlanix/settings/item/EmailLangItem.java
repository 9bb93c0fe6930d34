package com.torlanix.settings.item;

/**
 * The email language row: shows the chosen language; a tap opens the language choice.
 */
public class EmailLangItem extends SettingItem {

    public EmailLangItem(String languageName) {
        super(21, 0, languageName, null, false);
    }
}
