package com.torlanix.base.views.overflowindicator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.torlanix.base.views.custom.InfinityAdapter;

/**
 * Page dots under an image pager. With more pages than MAX_DOTS only a window of MAX_DOTS dots is
 * shown and it slides with the selected page; the dots at a window edge with more pages beyond
 * it are drawn smaller. For an InfinityAdapter the real page count is used. Hidden with one page
 * or none.
 */
public class OverflowIndicator extends LinearLayout {

    static final int MAX_DOTS = 5;
    private static final int SELECTED_COLOR = Color.parseColor("#666666");
    private static final int NORMAL_COLOR = Color.parseColor("#CCCCCC");

    private final int dotSize;
    private final int dotMargin;

    private ViewPager viewPager;
    private int pageCount;
    /** The first page that the dot window shows. */
    private int windowStart;

    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            select(position);
        }
    };

    public OverflowIndicator(Context context) {
        this(context, null);
    }

    public OverflowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        float density = context.getResources().getDisplayMetrics().density;
        dotSize = Math.round(6 * density);
        dotMargin = Math.round(3 * density);
        int padding = Math.round(8 * density);
        setPadding(0, padding, 0, padding);
    }

    /**
     * Binds the dots to the pager (again after its adapter changed): as many dots as pages, at
     * most MAX_DOTS, the current page selected.
     */
    public void setViewPager(@NonNull ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        viewPager = pager;
        pager.addOnPageChangeListener(pageChangeListener);
        PagerAdapter adapter = pager.getAdapter();
        if (adapter instanceof InfinityAdapter) {
            pageCount = ((InfinityAdapter) adapter).getImageCount();
        } else {
            pageCount = adapter != null ? adapter.getCount() : 0;
        }
        windowStart = 0;
        removeAllViews();
        if (pageCount <= 1) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        for (int i = 0, n = Math.min(pageCount, MAX_DOTS); i < n; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(dotSize, dotSize);
            params.setMargins(dotMargin, 0, dotMargin, 0);
            addView(dot, params);
        }
        select(pager.getCurrentItem());
    }

    private void select(int position) {
        if (pageCount <= 1) {
            return;
        }
        int page = position % pageCount;
        int dots = getChildCount();
        if (page < windowStart) {
            windowStart = page;
        } else if (page >= windowStart + dots) {
            windowStart = page - dots + 1;
        }
        for (int i = 0; i < dots; i++) {
            int shownPage = windowStart + i;
            boolean edge = (i == 0 && windowStart > 0) || (i == dots - 1 && windowStart + dots < pageCount);
            View dot = getChildAt(i);
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(shownPage == page ? SELECTED_COLOR : NORMAL_COLOR);
            dot.setBackground(shape);
            float scale = edge ? 0.6f : 1f;
            dot.setScaleX(scale);
            dot.setScaleY(scale);
        }
    }
}
