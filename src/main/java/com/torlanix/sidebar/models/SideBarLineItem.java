package com.torlanix.sidebar.models;

import android.os.Bundle;

import com.torlanix.R;
import com.torlanix.TorlaNixApp;

/**
 * The add-us-on-LINE row: opens the shop's LINE account (its online service code).
 */
public class SideBarLineItem extends SideBarLinkItem {

    public SideBarLineItem(SideBarGa ga) {
        super(TorlaNixApp.getAppContext().getString(R.string.sidebar_item_add_line), "sidebaraddLine", new Bundle(), ga);
    }
}
