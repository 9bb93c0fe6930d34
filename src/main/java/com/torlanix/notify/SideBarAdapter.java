/*
 * Pager adapter that builds each notification-centre page from its SideBarItem: getItem creates a
 * fresh fragment by class name with the item's arguments, and the count and titles come from the
 * same list.
 */
package com.torlanix.notify;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * The pages of the notification centre, one fragment per SideBarItem.
 */
final class SideBarAdapter extends FragmentStatePagerAdapter {
    private final Context context;
    private final List<SideBarItem> items;

    SideBarAdapter(Context context, FragmentManager fragmentManager, List<SideBarItem> items) {
        // With this behavior only the visible page is resumed; neighbouring pages stay merely
        // started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
        this.items = items;
    }

    @Override
    public Fragment getItem(int position) {
        SideBarItem item = items.get(position);
        return Fragment.instantiate(context, item.fragmentName, item.arguments);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return items.get(position).title;
    }
}
