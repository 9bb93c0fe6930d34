/*
 * Supplies the tab pager's layout, with a view pager, a sliding tab strip and a quantity label,
 * and formats a discount total into that label.
 */
package com.torlanix.module.promotion.ui.list;

import com.torlanix.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.torlanix.base.utils.display.ElevationLevel;
import com.torlanix.base.views.toolbartab.SlidingTabLayout;

public class PromotionDiscountPagerFragment extends BaseTabPagerFragment {

    private TextView qtyText;

    @Override
    public final View createContentView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.promote_tab_pager, container, false);
        // These assignments fill the base class fields that onActivityCreated later binds, so the
        // layout must contain both ids.
        this.viewPager = ((ViewPager) view.findViewById(R.id.pager));
        this.tabLayout = ((SlidingTabLayout) view.findViewById(R.id.promote_slidingtab));
        this.qtyText = ((TextView) view.findViewById(R.id.tv_promote_discount_qty));

        return view;
    }

    public final void showDiscountCount(int total) {
        // Does nothing before the view is created; for example, a total of 12 is passed as the
        // text "12" into the discount_item string.
        if (this.qtyText != null) {
            this.qtyText.setText(
                    this.qtyText.getContext().getString(
                    R.string.discount_item,
                    String.valueOf(total)
                )
            );
        }
    }

    @Override
    public final ElevationLevel getLevel() {
        return ElevationLevel.DontChange;
    }
}
