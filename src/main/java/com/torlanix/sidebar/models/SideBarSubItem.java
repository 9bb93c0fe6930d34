/*
 * Forwards title, icon, target, arguments, badge and analytics to the wrapped row, but reports
 * itself closed with no sub rows, so the adapter treats it as a leaf that navigates with the
 * wrapped row's target.
 */
package com.torlanix.sidebar.models;

import android.os.Bundle;

import java.util.List;

/**
 * A child row shown under an opened custom link row: the child link itself, one level in.
 */
public class SideBarSubItem implements SideBarInterface {
    private final SideBarInterface item;

    public SideBarSubItem(SideBarInterface item) {
        this.item = item;
    }

    @Override
    public String getSideBarTitle() {
        return item.getSideBarTitle();
    }

    @Override
    public int getDrawable() {
        return item.getDrawable();
    }

    @Override
    public String getNavigateName() {
        return item.getNavigateName();
    }

    @Override
    public Bundle getBundle() {
        return item.getBundle();
    }

    @Override
    public String getBadge() {
        return item.getBadge();
    }

    @Override
    public void setBadge(String badge) {
        // Writes through, so the badge is shared with the wrapped row.
        item.setBadge(badge);
    }

    @Override
    public boolean getExpend() {
        // Fixed false; setExpend below ignores its argument.
        return false;
    }

    @Override
    public void setExpend(boolean expend) {
    }

    @Override
    public SideBarGa getGa() {
        return item.getGa();
    }

    @Override
    public List<? extends SideBarInterface> getNextList() {
        return null;
    }
}
