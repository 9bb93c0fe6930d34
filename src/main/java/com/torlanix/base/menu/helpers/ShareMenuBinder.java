package com.torlanix.base.menu.helpers;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuItem;

import com.torlanix.R;

/**
 * Adds a "Share" action to an options menu; tapping it runs the given action.
 */
public final class ShareMenuBinder {

    public final MenuItem item;

    public ShareMenuBinder(Activity activity, Menu menu, Runnable onShare) {
        item = menu.add(Menu.NONE, Menu.NONE, Menu.NONE, activity != null ? activity.getString(R.string.share) : "Share");
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        item.setOnMenuItemClickListener(menuItem -> {
            onShare.run();
            return true;
        });
    }
}
