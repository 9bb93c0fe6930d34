/*
 * Turns a list of ShopIntroPage entries into pager tabs. The tab count is the list size, and each
 * position's fragment and title come from the same entry. Fragment.instantiate builds each
 * fragment by class name with its page's arguments, so every fragmentName must name a Fragment
 * subclass.
 */
package com.torlanix.shopintroduction;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * The tabs of the shop information screen, one fragment per ShopIntroPage.
 */
final class ShopIntroPagerAdapter extends FragmentStatePagerAdapter {
    private final Context context;
    private final List<ShopIntroPage> pages;

    ShopIntroPagerAdapter(Context context, FragmentManager fragmentManager, List<ShopIntroPage> pages) {
        // Only the visible tab's fragment is resumed; the others stop at started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
        this.pages = pages;
    }

    @Override
    public Fragment getItem(int position) {
        ShopIntroPage page = pages.get(position);
        return Fragment.instantiate(context, page.fragmentName, page.arguments);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pages.get(position).title;
    }
}
