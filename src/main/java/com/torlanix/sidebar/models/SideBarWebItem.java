package com.torlanix.sidebar.models;

import android.os.Bundle;

/**
 * A web page row (the fan page): opens the page fragment with its url.
 */
public class SideBarWebItem extends SideBarLinkItem {

    public SideBarWebItem(String title, String navigateName, Bundle bundle, SideBarGa ga) {
        super(title, navigateName, bundle, ga);
    }
}
