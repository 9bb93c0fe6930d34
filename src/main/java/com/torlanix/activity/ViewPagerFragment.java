/*
 * Fragment base that hosts a ViewPager with a sliding tab strip: subclasses build the view in
 * createContentView and add tabs with addTab, and the adapter made in onCreate is attached once
 * the activity exists. The selected page survives state saving under one bundle key, and
 * destroying the view empties the tab list, so tabs must be added again for the next view.
 */
package com.torlanix.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.torlanix.base.utils.display.ElevationLevel;
import com.torlanix.base.views.fragment.BaseFragment2;
import com.torlanix.base.views.toolbartab.SlidingTabLayout;

import java.util.ArrayList;

public abstract class ViewPagerFragment extends BaseFragment2 implements ViewPager.OnPageChangeListener {

    private static final String TAG = "b";
    protected SlidingTabLayout tabLayout;
    public ViewPager viewPager;
    private PagerHelper.TabPagerAdapter pagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.pagerAdapter = new PagerHelper.TabPagerAdapter(this);
    }

    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle args) {
        return createContentView(inflater, container);
    }

    /**
     * Implementations must assign viewPager and tabLayout, since onActivityCreated dereferences
     * both.
     */
    public abstract android.view.View createContentView(LayoutInflater inflater, ViewGroup container);

    public final int getCurrentPosition() {
        if (this.viewPager == null) {
            return 0;
        }
        return this.viewPager.getCurrentItem();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        this.viewPager.setAdapter(this.pagerAdapter);
        this.tabLayout.setViewPager(this.viewPager);
        // The tab strip gets this fragment as page-change listener; the three callbacks are empty
        // for subclasses to override.
        this.tabLayout.setOnPageChangeListener(this);

        // On recreation the page saved in onSaveInstanceState is selected again.
        if (null != savedInstanceState) {
            if (savedInstanceState.containsKey("savedStateSelectedNavigationItem")) {
                this.viewPager.setCurrentItem(savedInstanceState.getInt("savedStateSelectedNavigationItem"));
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (null != this.viewPager) {
            outState.putInt("savedStateSelectedNavigationItem", this.viewPager.getCurrentItem());
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        // The tabs are cleared and the adapter notified before the pager reference is dropped;
        // with viewPager null, getCurrentPosition returns 0 and getFragments returns an empty
        // list.
        this.pagerAdapter.tabs.clear();
        this.pagerAdapter.notifyDataSetChanged();
        this.viewPager = null;

        super.onDestroyView();
    }

    @Override
    public final ElevationLevel getElevationLevel() {
        return ElevationLevel.LevelZero;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Tabs appear in the order added; each holds the fragment class, its arguments and its title.
     */
    protected final void addTab(String tabTitle, Class<?> cls, Bundle args) {
        PagerHelper.TabPagerAdapter.TabInfo mInfo = new PagerHelper.TabPagerAdapter.TabInfo(cls, args, tabTitle);
        this.pagerAdapter.tabs.add(mInfo);
        this.pagerAdapter.notifyDataSetChanged();
    }

    /**
     * Rebinds the tab strip after tab changes; requires a live view, as tabLayout and viewPager
     * are used directly.
     */
    protected final void refreshTabs() {
        this.pagerAdapter.notifyDataSetChanged();
        this.tabLayout.setViewPager(this.viewPager);
    }

    protected final ArrayList<Fragment> getFragments() {
        ArrayList<Fragment> fragments = new ArrayList<>();

        int count = 0;
        // The count comes from the pager's adapter, while the fragments come from pagerAdapter by
        // position.
        if (this.viewPager != null && this.viewPager.getAdapter() != null) {
            count = this.viewPager.getAdapter().getCount();
        }

        for (int index = 0; index < count; index++) {
            fragments.add(this.pagerAdapter.getItem(index));
        }

        return fragments;
    }
}
