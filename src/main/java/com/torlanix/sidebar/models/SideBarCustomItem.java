/*
 * Wraps a CMS custom link, building a SideBarCustomItem for each child link in the constructor, to
 * whatever depth the CMS data has. Every row, parent or child, navigates to the same drawer action
 * name, and the link URL in the bundle is what tells the links apart.
 */
package com.torlanix.sidebar.models;

import android.os.Bundle;

import com.torlanix.data.model.cms.attribute.customsidebar.CustomSideBarFirstLevel;

import java.util.ArrayList;
import java.util.List;

/**
 * A custom link row set up in the CMS: opens its link; a row with child links opens into them.
 */
public class SideBarCustomItem implements MenuItem2 {
    private final CustomSideBarFirstLevel link;
    private final ArrayList<MenuItem2> nextList = new ArrayList<>();
    private String badge;
    private boolean expend;

    public SideBarCustomItem(CustomSideBarFirstLevel link) {
        this.link = link;
        // A null child list leaves nextList empty, so the adapter opens the link instead of
        // expanding the row.
        if (link.getChildList() != null) {
            for (CustomSideBarFirstLevel child : link.getChildList()) {
                nextList.add(new SideBarCustomItem(child));
            }
        }
    }

    @Override
    public String getSideBarTitle() {
        return link.getText();
    }

    @Override
    public int getDrawable() {
        return 0;
    }

    @Override
    public String getNavigateName() {
        return "CustomSidebar";
    }

    @Override
    public Bundle getBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("com.torlanix.cms.customlinkurl", link.getLinkUrl());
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
        // The action is the link text; the category is the side drawer's and the label empty, from
        // SideBarGa's one-argument constructor.
        return new SideBarGa(link.getText());
    }

    @Override
    public List<MenuItem2> getNextList() {
        return nextList;
    }
}
