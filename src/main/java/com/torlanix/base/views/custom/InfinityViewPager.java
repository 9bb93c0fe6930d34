package com.torlanix.base.views.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager for an InfinityAdapter: it starts in the middle of the adapter's many positions, on
 * a position that shows the first page, so that the user can swipe either way without end.
 */
public class InfinityViewPager extends ViewPager {

    public InfinityViewPager(Context context) {
        super(context);
    }

    public InfinityViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof InfinityAdapter) {
            int realCount = ((InfinityAdapter) adapter).getImageCount();
            if (realCount > 1) {
                int middle = adapter.getCount() / 2;
                setCurrentItem(middle - middle % realCount, false);
            }
        }
    }

    /** The real page shown (position modulo the real count), or the position itself otherwise. */
    public int getRealCurrentItem() {
        PagerAdapter adapter = getAdapter();
        if (adapter instanceof InfinityAdapter) {
            int realCount = ((InfinityAdapter) adapter).getImageCount();
            return realCount > 0 ? getCurrentItem() % realCount : 0;
        }
        return getCurrentItem();
    }
}
