/*
 * Serves tab pages from two parallel lists filled from outside: pageFragments supplies the
 * fragments and the count, and pageTitles supplies the title key for the same position. When the
 * pager creates or restores a page, any fragment implementing SnackbarStatusSource receives the
 * shared pageSubject, so pageSubject should be assigned before pages are instantiated.
 */
package com.torlanix.shopapp;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.torlanix.R;

import io.reactivex.subjects.ReplaySubject;

import java.util.ArrayList;

public final class MainPagerAdapter extends FragmentPagerAdapter {

    /**
     * Must hold at least as many entries as pageFragments, because getPageTitle indexes it by
     * pager position.
     */
    final ArrayList<String> pageTitles = new ArrayList<>();
    final ArrayList<Fragment> pageFragments = new ArrayList<>();
    ReplaySubject<HeaderVisibilityEvent> pageSubject;
    private Context context;

    public MainPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public final int getCount() {
        return pageFragments.size();
    }

    @Override
    public final Fragment getItem(int position) {
        return pageFragments.get(position);
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        // The superclass may return a fragment the FragmentManager already holds instead of
        // calling getItem, so attaching the subject here covers both new and restored pages.
        Object obj = super.instantiateItem(container, position);

        if (obj instanceof Fragment) {
            Fragment fragment = (Fragment) obj;
            if (fragment instanceof SnackbarStatusSource) {
                ((SnackbarStatusSource) fragment).setSnackbarStatusSubject(pageSubject);
            }
        }

        return obj;
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        // The Home tab uses a fixed string resource. Every other key goes through
        // TabUtils.getDisplayName, which returns an empty string when the config has no entry.
        if (TabUtils.TabType.Home.name().equals(pageTitles.get(position))) {
            return context.getString(R.string.main_tab_home_whats_news);
        } else {
            return TabUtils.getDisplayName(pageTitles.get(position));
        }
    }
}
