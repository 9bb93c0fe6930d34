package com.torlanix.activity;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * An activity that hosts the side bar in a drawer.
 */
public interface SidebarHost {

    DrawerLayout getDrawerLayout();

    void closeDrawer();

    /**
     * Hides the overlay that covers the content while a side-bar choice opens its page.
     */
    void hideProgress();

    /**
     * The overlay shown over the content while a side-bar choice opens its page.
     */
    View getSidebarContainer();
}
