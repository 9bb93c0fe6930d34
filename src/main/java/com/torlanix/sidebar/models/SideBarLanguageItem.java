package com.torlanix.sidebar.models;

import android.os.Bundle;

/**
 * The language row: opens the language switch.
 */
public class SideBarLanguageItem extends SideBarLinkItem {

    public SideBarLanguageItem(String title, String navigateName, SideBarGa ga) {
        super(title, navigateName, new Bundle(), ga);
    }
}
