package com.torlanix.module.promotion.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The head of a promotion's (v1) detail: its title, dates and description and its rules, as the
 * layout gives them.
 */
public class PromotionDetailHeader extends LinearLayout {

    public PromotionDetailHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View getView() {
        return this;
    }
}
