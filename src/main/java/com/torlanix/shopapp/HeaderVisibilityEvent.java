package com.torlanix.shopapp;

import com.google.android.material.snackbar.Snackbar;

/**
 * A tab's bar at the bottom of the shop home (a snackbar) was shown or dismissed. The floating
 * toolbox moves up by the bar's height while it is visible.
 */
public final class HeaderVisibilityEvent {

    public final Snackbar fragment;

    public final boolean visible;

    public HeaderVisibilityEvent(Snackbar fragment, boolean visible) {
        this.fragment = fragment;
        this.visible = visible;
    }
}
