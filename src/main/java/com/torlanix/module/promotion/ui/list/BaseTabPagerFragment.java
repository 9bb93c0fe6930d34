/*
 * Hosts a ViewPager of child fragments paired with a SlidingTabLayout, and keeps the selected page
 * across state saves. Subclasses build the view in createContentView and must assign viewPager and
 * tabLayout there. onActivityCreated then attaches the adapter made in onCreate and binds the tab
 * layout to the pager. Tabs are registered with addTab, which adds a title and a fragment class
 * name at the same index, and refreshTabs makes the pager and the tabs pick them up. onDestroyView
 * empties both lists and drops the pager reference.
 */
package com.torlanix.module.promotion.ui.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.torlanix.base.views.fragment.BaseFragment2;
import com.torlanix.base.views.toolbartab.SlidingTabLayout;

public abstract class BaseTabPagerFragment extends BaseFragment2 implements
        ViewPager.OnPageChangeListener {

    private static final String TAG = "a";

    protected SlidingTabLayout tabLayout;
    protected ViewPager viewPager;
    /**
     * Created once per fragment instance in onCreate with the child fragment manager, so it
     * outlives view recreation; in this class its two lists are filled only through addTab.
     */
    private PromotionTabPagerAdapter pagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.pagerAdapter = new PromotionTabPagerAdapter(this.getContext(), this.getChildFragmentManager());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return this.createContentView(inflater, container);
    }

    public abstract View createContentView(LayoutInflater inflater, ViewGroup container);

    public final int getSelectedTab() {
        // Reports 0 when no pager exists, for instance after onDestroyView has cleared it.
        return this.viewPager == null ? 0 : this.viewPager.getCurrentItem();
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

    public final int getTabCount() {
        if (this.viewPager == null) {
            return 0;
        }

        if (this.viewPager.getAdapter() == null) {
            return 0;
        }

        return this.viewPager.getAdapter().getCount();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The adapter must be attached before the tab layout is bound and before the saved
        // position is applied; registering this fragment as the page-change listener routes page
        // events to the onPage methods that subclasses override.
        this.viewPager.setAdapter(this.pagerAdapter);
        this.tabLayout.setViewPager(this.viewPager);
        this.tabLayout.setOnPageChangeListener(this);

        // The key is written by onSaveInstanceState; on a first creation the bundle is null and
        // the pager keeps its default page.
        if (savedInstanceState != null && savedInstanceState.containsKey("savedStateSelectedNavigationItem")) {
            this.viewPager.setCurrentItem(savedInstanceState.getInt("savedStateSelectedNavigationItem"));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Skipped once the view is gone, so a save after onDestroyView stores no position.
        if (this.viewPager != null) {
            outState.putInt("savedStateSelectedNavigationItem", this.viewPager.getCurrentItem());
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        this.pagerAdapter.notifyDataSetChanged();
        // Titles and class names are cleared together so the two lists stay the same length; a new
        // view starts with no tabs until addTab runs again.
        this.pagerAdapter.titles.clear();
        this.pagerAdapter.fragmentClassNames.clear();
        this.viewPager.removeAllViews();
        this.viewPager = null;
        super.onDestroyView();
    }

    protected final void addTab(String title, String name) {
        this.pagerAdapter.titles.add(title);
        this.pagerAdapter.fragmentClassNames.add(name);
    }

    /**
     * Call after adding tabs: the adapter is told its data changed and the tab layout is rebound
     * to the pager so it reflects the new pages.
     */
    protected final void refreshTabs() {
        this.pagerAdapter.notifyDataSetChanged();
        this.tabLayout.setViewPager(this.viewPager);
    }
}
