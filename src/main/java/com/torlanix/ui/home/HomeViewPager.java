/*
 * Extends ViewPager to track which page the pager is heading for. setCurrentItem records the
 * requested page as targetItem and clears the touch flag. onTouchEvent sets that flag, and while
 * it is set, each onPageScrolled call moves targetItem to the page the scroll is nearest. The flag
 * stays set from the first touch until the next setCurrentItem call.
 */
package com.torlanix.ui.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class HomeViewPager extends ViewPager {

    private boolean isUserTouching = false;
    private int targetItem = 0;
    private HomeViewPagerListener listener;

    public HomeViewPager(Context context) {
        super(context);
    }

    public HomeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCurrentItem(int item) {
        this.isUserTouching = false;
        this.targetItem = item;
        super.setCurrentItem(item);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int currentItem;

        // Example: with targetItem 2, position 2 and offset 0.7 give 3. With target 3, position 1
        // and offset 0.3 give 1, and position 1 with offset 0.8 keeps 3.
        if (position == targetItem) { // reach target
            currentItem = position;
            if (positionOffset > 0.5) {
                currentItem++;
            }
        } else if (position < targetItem && positionOffset < 0.5) { // come the way
            currentItem = position;
        } else {
            // keep the current target
            currentItem = targetItem;
        }

        // Programmatic scrolls leave targetItem as setCurrentItem set it; only a scroll after a
        // touch lets it follow the drag.
        if (isUserTouching) {
            targetItem = currentItem;
        }

        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        isUserTouching = true;

        return super.onTouchEvent(event);
    }

    public void setHomeViewPagerListener(HomeViewPagerListener homeViewPagerListener) {
        listener = homeViewPagerListener;
    }

    public interface HomeViewPagerListener {

    }
}
