package com.torlanix.base.manager.toolbar;

import androidx.appcompat.widget.Toolbar;

import java.lang.ref.WeakReference;

/**
 * Remembers the toolbar that the foreground activity set as its action bar.
 */
public final class ToolbarManager {

    private static final ToolbarManager INSTANCE = new ToolbarManager();

    private WeakReference<Toolbar> toolbar = new WeakReference<>(null);

    public static ToolbarManager getInstance() {
        return INSTANCE;
    }

    public void setToolbar(Toolbar toolbar) {
        this.toolbar = new WeakReference<>(toolbar);
    }

    public Toolbar getToolbar() {
        return toolbar.get();
    }
}
