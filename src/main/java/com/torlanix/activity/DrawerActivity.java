package com.torlanix.activity;

import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.torlanix.R;
import com.torlanix.base.utils.ActionLogger;

/**
 * An activity whose layout is a DrawerLayout (R.id.drawer_layout) with the side bar on the start
 * side and a progress overlay (R.id.sidebar_container) over the content.
 */
public abstract class DrawerActivity extends BaseActivity implements SidebarHost {

    protected DrawerLayout drawerLayout;
    protected final int drawerGravity = GravityCompat.START;

    private static final String SIDEBAR_VIEW = "com.torlanix.sidebar.newsidebar.SidebarView";

    /** Puts the side bar into the drawer's pane (by name: a build without it has no drawer). */
    protected void attachSidebar() {
        try {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.sidebar_drawer, Fragment.instantiate(this, SIDEBAR_VIEW))
                    .commitAllowingStateLoss();
        } catch (Fragment.InstantiationException e) {
            ActionLogger.instance().logException(e);
        }
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        drawerLayout = findViewById(R.id.drawer_layout);
    }

    @Override
    public DrawerLayout getDrawerLayout() {
        return drawerLayout;
    }

    public void openDrawer() {
        if (drawerLayout != null) {
            drawerLayout.openDrawer(drawerGravity);
        }
    }

    @Override
    public void closeDrawer() {
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(drawerGravity);
        }
    }

    @Override
    public void hideProgress() {
        getSidebarContainer().setVisibility(View.GONE);
    }

    @Override
    public View getSidebarContainer() {
        return findViewById(R.id.sidebar_container);
    }
}
