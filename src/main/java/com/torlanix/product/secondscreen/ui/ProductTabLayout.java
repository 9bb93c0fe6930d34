/*
 * A horizontal row of equal-width text tabs, rebuilt from string resources by setTabTitles. A tap
 * selects the tab and then notifies the listener. selectTab and clearSelection only change the
 * selected state of the tabs and notify no one, so they can follow the list's scroll without
 * feedback.
 */
package com.torlanix.product.secondscreen.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The second screen's sticky tabs (details, information, recommendations): one is selected, a
 * tap is told to the listener.
 */
public class ProductTabLayout extends LinearLayout {

    public interface OnTabClickListener {
        void onTabSelected(int position);
    }

    private OnTabClickListener listener;

    public ProductTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Removes any earlier tabs first, so calling it again replaces the tabs instead of adding to
     * them.
     */
    public void setTabTitles(int... titleRes) {
        removeAllViews();
        for (int i = 0; i < titleRes.length; i++) {
            // A final copy of i, so that each click handler reports its own tab's index.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titleRes[i]);
            tab.setGravity(Gravity.CENTER);
            // The 24 is in raw pixels, not dp.
            tab.setPadding(0, 24, 0, 24);
            tab.setOnClickListener(v -> {
                selectTab(position);
                if (listener != null) {
                    listener.onTabSelected(position);
                }
            });
            // Width 0 with weight 1 splits the row evenly: three tabs each get a third.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.listener = listener;
    }

    public void selectFirstTab() {
        selectTab(0);
    }

    /**
     * A position outside the tabs leaves all of them unselected, the same as clearSelection.
     */
    public void selectTab(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }

    public void clearSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(false);
        }
    }
}
