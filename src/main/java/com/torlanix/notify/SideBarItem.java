package com.torlanix.notify;

import android.os.Bundle;

/**
 * One page of the notification centre: the fragment class to show, its arguments, the tab title
 * and whether the tab shows the new-message dot.
 */
final class SideBarItem {
    final String fragmentName;
    final Bundle arguments;
    final String title;
    final boolean showDot;

    SideBarItem(String fragmentName, Bundle arguments, String title, boolean showDot) {
        this.fragmentName = fragmentName;
        this.arguments = arguments;
        this.title = title;
        this.showDot = showDot;
    }
}
