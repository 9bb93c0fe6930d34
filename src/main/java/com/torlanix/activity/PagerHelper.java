/*
 * Turns a list of tab descriptions into the pages of a tabbed screen. Callers fill
 * TabPagerAdapter.tabs, and the adapter builds each page's fragment by class name, with that tab's
 * arguments, as a child of the host fragment.
 */
package com.torlanix.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of a tabbed screen.
 */
final class PagerHelper {

    private PagerHelper() {
    }

    /**
     * One page per tab: the tab's fragment class with its arguments, titled by the tab. The pages
     * are children of the host fragment.
     */
    static final class TabPagerAdapter extends FragmentPagerAdapter {

        final List<TabInfo> tabs = new ArrayList<>();
        private final Fragment host;

        TabPagerAdapter(Fragment host) {
            // Only the page on screen is resumed, and the other pages stay started, so resume-time
            // work runs just for the visible tab.
            super(host.getChildFragmentManager(), BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.host = host;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            TabInfo tab = tabs.get(position);
            // The adapter calls this only when it has no page yet at that position. The host must
            // be attached, because requireContext throws otherwise.
            Fragment fragment = host.getChildFragmentManager().getFragmentFactory()
                    .instantiate(host.requireContext().getClassLoader(), tab.fragmentClass.getName());
            fragment.setArguments(tab.arguments);
            return fragment;
        }

        @Override
        public int getCount() {
            return tabs.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabs.get(position).title;
        }

        static final class TabInfo {
            final Class<?> fragmentClass;
            final Bundle arguments;
            final String title;

            TabInfo(Class<?> fragmentClass, Bundle arguments, String title) {
                this.fragmentClass = fragmentClass;
                this.arguments = arguments;
                this.title = title;
            }
        }
    }
}
