/*
 * Sidebar menu entry for activities. It carries a title, an expanded flag and an empty child list,
 * and tells the sidebar to open ActivityDetailActivity with no bundle, icon or badge.
 */
package com.torlanix.data.model.sidebar;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.torlanix.TorlaNixApp;
import com.torlanix.R;
import com.torlanix.activity.ActivityDetailActivity;
import com.torlanix.sidebar.models.MenuItem2;
import com.torlanix.sidebar.models.SideBarGa;

import java.util.ArrayList;
import java.util.List;

public class SideBarActivity implements MenuItem2 {
    private String mTitle;
    private boolean isExpend;
    private ArrayList<MenuItem2> mNextList = new ArrayList();

    public SideBarActivity() {
        mTitle = TorlaNixApp.application.getString(R.string.main_new_act);
    }

    /**
     * A null or empty title falls back to the default activity string, the same as the no-argument
     * constructor.
     */
    public SideBarActivity(@Nullable String title) {
        if (title != null && !title.isEmpty()){
            mTitle = title;
        } else {
            mTitle = TorlaNixApp.application.getString(R.string.main_new_act);
        }
    }

    @Override
    public Bundle getBundle() {
        return null;
    }

    @Override
    public String getSideBarTitle() {
        return mTitle;
    }

    @Override
    public List<MenuItem2> getNextList() {
        return mNextList;
    }

    @Override
    public void setExpend(boolean expend) {
        isExpend = expend;
    }

    @Override
    public boolean getExpend() {
        return isExpend;
    }

    @Override
    public int getDrawable() {
        return 0;
    }

    @Override
    public String getBadge() {
        return null;
    }

    /**
     * Badges are ignored here: setBadge stores nothing and getBadge returns null.
     */
    @Override
    public void setBadge(String badge) {
    }

    @Override
    public String getNavigateName() {
        return ActivityDetailActivity.class.getName();
    }

    @Override
    public SideBarGa getGa() {
        // Each call builds a new SideBarGa from the sidebar activity action string.
        return new SideBarGa(TorlaNixApp.application.getString(R.string.ga_sidebar_action_activity));
    }
}
