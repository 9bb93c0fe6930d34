package com.torlanix.sidebar.models;

import android.os.Bundle;

/**
 * The share-the-app row: opens the share dialog.
 */
public class SideBarShareItem extends SideBarLinkItem {

    public SideBarShareItem(String title, String navigateName, Bundle bundle, SideBarGa ga) {
        super(title, navigateName, bundle, ga);
    }
}
