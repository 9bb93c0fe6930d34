/*
 * A section title row built from a layout. Once inflation finishes, it finds its divider and title
 * views, and setTitle writes into the title view found then. Callers reach the divider directly
 * through the public field.
 */
package com.torlanix.module.promotion.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanix.R;

/**
 * The title of a section of a promotion's (v1) products, with a divider above it.
 */
public class PromotionSectionHeaderView extends LinearLayout {

    public View topDivider;
    private TextView titleView;

    public PromotionSectionHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The lookups run here rather than in the constructor because the children exist only
        // after inflation. setTitle depends on titleView being set here first.
        topDivider = findViewById(R.id.promotion_section_top_divider);
        titleView = findViewById(R.id.promotion_section_title);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
