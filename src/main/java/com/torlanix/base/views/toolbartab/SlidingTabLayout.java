/*
 * Draws a scrollable row of tabs that tracks a ViewPager. setViewPager builds one tab per adapter
 * page through populateTabStrip and createTab, and hooks PageListener to the pager. The pager's
 * scroll callbacks move TabStrip's underline between two tabs, and page selection marks the chosen
 * tab and scrolls the row to center it. Any listener set through setOnPageChangeListener gets each
 * callback afterwards. Tab layout, title view and even widths are read only while tabs are built,
 * so set them before setViewPager.
 */
package com.torlanix.base.views.toolbartab;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A row of tabs for a ViewPager: one tab per page with the page's title, the current one selected
 * and underlined. Tapping a tab shows its page; the row scrolls when the tabs don't fit.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    private final TabStrip tabStrip;
    private ViewPager viewPager;
    /**
     * Gets every pager callback after the tabs have been updated, so it sees the new selection.
     */
    private ViewPager.OnPageChangeListener userPageChangeListener;
    private final PageListener pageListener = new PageListener();
    /**
     * Zero means tabs are plain TextViews made in createTab.
     */
    private int tabViewLayoutId;
    private int tabViewTextViewId;
    private boolean distributeEvenly;
    private ColorStateList tabTextColors;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHorizontalScrollBarEnabled(false);
        // Fill viewport stretches the strip to the full width when the tabs are narrower, which
        // the even-width weights need.
        setFillViewport(true);
        tabStrip = new TabStrip(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Tabs made from a layout of their own; textViewId is its title view.
     */
    public void setTabViewResource(int layoutId, int textViewId) {
        // Only tabs built by a later setViewPager use this layout; existing tabs are not rebuilt.
        this.tabViewLayoutId = layoutId;
        this.tabViewTextViewId = textViewId;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.userPageChangeListener = listener;
    }

    /**
     * Tabs share the width equally instead of taking their own widths.
     */
    public void setDistributeEvenly(boolean distributeEvenly) {
        // Read only when tabs are built, so it must come before setViewPager.
        this.distributeEvenly = distributeEvenly;
    }

    public void setSelectedIndicatorColor(int color) {
        tabStrip.indicatorPaint.setColor(color);
        tabStrip.invalidate();
    }

    /**
     * Recolors the titles of existing tabs now, and createTab applies the colors to tabs made
     * later.
     */
    public void setTabTextColors(ColorStateList colors) {
        this.tabTextColors = colors;
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            TextView title = titleOf(tabStrip.getChildAt(i));
            if (title != null) {
                title.setTextColor(colors);
            }
        }
    }

    public void setViewPager(ViewPager viewPager) {
        // Old tabs go first. The listener moves from the old pager to the new one, so a replaced
        // pager stops driving this row. A null pager leaves the row empty.
        tabStrip.removeAllViews();
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pageListener);
        }
        this.viewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(pageListener);
            populateTabStrip();
        }
    }

    public int getTabCount() {
        return tabStrip.getChildCount();
    }

    public View getTabView(int position) {
        return tabStrip.getChildAt(position);
    }

    /**
     * A built-in tab is its own title. An inflated tab's title is the view with tabViewTextViewId,
     * or null when that view is missing or not a TextView.
     */
    private TextView titleOf(View tab) {
        if (tab instanceof TextView) {
            return (TextView) tab;
        }
        View title = tab.findViewById(tabViewTextViewId);
        return title instanceof TextView ? (TextView) title : null;
    }

    private View createTab(CharSequence title) {
        View tab;
        if (tabViewLayoutId != 0) {
            tab = LayoutInflater.from(getContext()).inflate(tabViewLayoutId, tabStrip, false);
        } else {
            TextView textView = new TextView(getContext());
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // 12dp in pixels, e.g. 24px at density 2.
            int padding = Math.round(12 * getResources().getDisplayMetrics().density);
            textView.setPadding(padding, padding, padding, padding);
            tab = textView;
        }
        TextView titleView = titleOf(tab);
        if (titleView != null) {
            titleView.setText(title);
            if (tabTextColors != null) {
                titleView.setTextColor(tabTextColors);
            }
        }
        return tab;
    }

    private void populateTabStrip() {
        // With no adapter the row stays empty. Tabs are made once per setViewPager call, so later
        // adapter changes show only after calling it again.
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            View tab = createTab(adapter.getPageTitle(i));
            // Even tabs take width 0 and weight 1, so each gets an equal share of the strip.
            LinearLayout.LayoutParams params = distributeEvenly
                    ? new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            final int position = i;
            // Each listener captures its own index, so a tap selects that tab's page.
            tab.setOnClickListener(v -> viewPager.setCurrentItem(position));
            tabStrip.addView(tab, params);
        }
        select(viewPager.getCurrentItem(), 0f);
    }

    /**
     * Marks only the tab at position as selected, puts the underline there, and scrolls so the tab
     * is centered. For example, with a row 400 wide and a tab at left 500 and width 100, it
     * scrolls to 500 - 150 = 350. A position with no tab only moves the underline.
     */
    private void select(int position, float offset) {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            tabStrip.getChildAt(i).setSelected(i == position);
        }
        tabStrip.position = position;
        tabStrip.offset = offset;
        tabStrip.invalidate();
        View tab = tabStrip.getChildAt(position);
        if (tab != null) {
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }

    private final class PageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Only the underline moves while the pager scrolls. The selected state and the scroll
            // wait for onPageSelected.
            tabStrip.position = position;
            tabStrip.offset = positionOffset;
            tabStrip.invalidate();
            if (userPageChangeListener != null) {
                userPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            select(position, 0f);
            if (userPageChangeListener != null) {
                userPageChangeListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (userPageChangeListener != null) {
                userPageChangeListener.onPageScrollStateChanged(state);
            }
        }
    }

    /**
     * How wide the selected tab's underline is drawn; Full spans the whole tab, as TabStrip draws it.
     */
    public enum IndicatorWidth {
        Full
    }

    public void setSelectedIndicatorWidth(IndicatorWidth width) {
        tabStrip.invalidate();
    }

    /**
     * The tabs in a row, with the underline of the current tab drawn below them.
     */
    private static final class TabStrip extends LinearLayout {
        final Paint indicatorPaint = new Paint();
        final int indicatorHeight;
        /**
         * Page index and fraction toward the next page; onDraw uses both to place the underline.
         */
        int position;
        float offset;

        TabStrip(Context context) {
            super(context);
            // Without this a LinearLayout skips onDraw and no underline would appear.
            setWillNotDraw(false);
            indicatorPaint.setColor(Color.DKGRAY);
            indicatorHeight = Math.round(3 * getResources().getDisplayMetrics().density);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            View tab = getChildAt(position);
            if (tab == null) {
                return;
            }
            float left = tab.getLeft();
            float right = tab.getRight();
            View next = getChildAt(position + 1);
            // Slides both edges toward the next tab by offset. For example, a tab from 0 to 100, a
            // next tab from 100 to 260 and an offset of 0.5 give an underline from 50 to 180.
            if (next != null && offset > 0f) {
                left += offset * (next.getLeft() - left);
                right += offset * (next.getRight() - right);
            }
            canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
        }
    }
}
