/*
 * Holds page views in the order they were added and supplies them to a ViewPager. Each view serves
 * as its own page key, so isViewFromObject compares by identity. destroyItem only detaches a view,
 * which stays in the list for later reuse.
 */
package com.torlanix.searchview;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.torlanix.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of the search filter: the main filter (price, pay and shipping types), then the
 * category tree.
 */
public class SearchFilterPagerAdapter extends PagerAdapter {

    private final List<View> pages = new ArrayList<>();

    public void addPage(View page) {
        // Notifying at once lets an attached ViewPager pick up the new page count.
        pages.add(page);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Position 0 gets the filter title and every other position the category title, so pages
        // must be added in that order.
        return pages.get(position).getContext().getString(position == 0
                ? R.string.search_filter_tab_filter : R.string.search_filter_tab_category);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        container.addView(pages.get(position));
        return pages.get(position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
