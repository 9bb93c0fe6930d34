package com.torlanix.sidebar.models;

/**
 * The title above the shop's categories in the side drawer (not tappable).
 */
public class SideBarCategoryHeader extends SideBarLinkItem {

    public SideBarCategoryHeader(String title) {
        super(title, null, null, null);
    }
}
