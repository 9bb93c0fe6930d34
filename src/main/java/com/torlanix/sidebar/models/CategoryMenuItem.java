/*
 * Wraps a shop Category as a drawer row whose sub rows are built once, in the constructor, by
 * walking the category's child list recursively. Title, bundle and analytics event are derived
 * from the category on each call; only the badge and the open state live on the row itself, and
 * both are set from outside.
 */
package com.torlanix.sidebar.models;

import android.os.Bundle;

import com.torlanix.base.utils.ShopScope;
import com.torlanix.category.SalePageListFragment;
import com.torlanix.data.model.category.Category;

import java.util.ArrayList;
import java.util.List;

/**
 * A shop category row: opens the category's sale-page list; a category with sub categories opens
 * into them instead. Its badge tells whether the category has promotions or free gifts
 * (SidebarBadgeType).
 */
public class CategoryMenuItem implements MenuItem2 {
    public final Category category;
    /**
     * Filled only by the constructor and stays empty when the category has no child list, which
     * makes the adapter treat the row as one that navigates rather than one that opens.
     */
    private final ArrayList<MenuItem2> nextList = new ArrayList<>();
    private String badge;
    private boolean expend;

    public CategoryMenuItem(Category category) {
        this.category = category;
        if (category.getChildList() != null) {
            for (Category child : category.getChildList()) {
                nextList.add(new CategoryMenuItem(child));
            }
        }
    }

    @Override
    public String getSideBarTitle() {
        return category.getName();
    }

    @Override
    public int getDrawable() {
        return 0;
    }

    @Override
    public String getNavigateName() {
        return SalePageListFragment.class.getName();
    }

    @Override
    public Bundle getBundle() {
        // A new Bundle on every call, so a screen that changes its arguments leaves the row's next
        // tap unaffected.
        Bundle bundle = new Bundle();
        bundle.putInt("com.torlanix.extra.categoryId", category.getCategoryId());
        bundle.putSerializable("com.torlanix.extra.categoryType", ShopScope.Shop);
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
        return new SideBarGa(category.getName());
    }

    @Override
    public List<MenuItem2> getNextList() {
        // The list itself, not a copy.
        return nextList;
    }
}
