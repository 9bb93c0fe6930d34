package com.torlanix.sidebar.models;

/**
 * A section title of the side drawer (not tappable).
 */
public class SideBarSectionTitle extends SideBarLinkItem {

    public SideBarSectionTitle(String title) {
        super(title, null, null, null);
    }
}
