/*
 * Holds a title, icon, target, arguments and analytics event fixed at construction, plus a badge
 * and open state that others set later. getNextList returns null, so the adapter never expands
 * this row and, on tap, navigates only when navigateName is non-null.
 */
package com.torlanix.sidebar.models;

import android.os.Bundle;

import java.util.List;

/**
 * A side drawer row that opens a screen: navigateName is the screen (a fragment or activity class
 * name, or one of the drawer's action names) and bundle its arguments.
 */
public class SideBarLinkItem implements MenuItem2 {
    private final String title;
    private final int drawable;
    private final String navigateName;
    private final Bundle bundle;
    private final SideBarGa ga;
    private String badge;
    private boolean expend;

    public SideBarLinkItem(String title, int drawable, String navigateName, Bundle bundle, SideBarGa ga) {
        this.title = title;
        this.drawable = drawable;
        this.navigateName = navigateName;
        this.bundle = bundle;
        this.ga = ga;
    }

    /**
     * A drawable of 0 makes the adapter hide the icon.
     */
    public SideBarLinkItem(String title, String navigateName, Bundle bundle, SideBarGa ga) {
        this(title, 0, navigateName, bundle, ga);
    }

    @Override
    public String getSideBarTitle() {
        return title;
    }

    @Override
    public int getDrawable() {
        return drawable;
    }

    @Override
    public String getNavigateName() {
        return navigateName;
    }

    @Override
    public Bundle getBundle() {
        // The same instance on each call; a receiver that edits it changes what later taps send.
        return bundle;
    }

    @Override
    public String getBadge() {
        return badge;
    }

    @Override
    public void setBadge(String badge) {
        this.badge = badge;
    }

    @Override
    public boolean getExpend() {
        return expend;
    }

    @Override
    public void setExpend(boolean expend) {
        this.expend = expend;
    }

    @Override
    public SideBarGa getGa() {
        // May be null, as the title rows pass; the adapter's tracking skips a null event.
        return ga;
    }

    @Override
    public List<? extends SideBarInterface> getNextList() {
        return null;
    }
}
