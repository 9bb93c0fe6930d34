package com.torlanix.sidebar.models;

import android.os.Bundle;

/**
 * The currency row: opens the currency switch.
 */
public class SideBarCurrencyItem extends SideBarLinkItem {

    public SideBarCurrencyItem(String title, String navigateName, SideBarGa ga) {
        super(title, navigateName, new Bundle(), ga);
    }
}
