/*
 * Rebuilds the banner's text lines from a promotion list on each setPromotions call, one
 * single-line TextView per promotion name, up to MAX_LINES.
 */
package com.torlanix.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.torlanix.base.utils.display.StyleColors;
import com.torlanix.data.entity.promotion.PromotionItem;

import java.util.List;

/**
 * The banner above a category's sale page list that names the category's running promotions, one
 * line each (at most MAX_LINES).
 */
public class SalePagePromoteBanner extends LinearLayout {

    static final int MAX_LINES = 3;

    public SalePagePromoteBanner(Context context) {
        this(context, null);
    }

    public SalePagePromoteBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // 12dp of horizontal padding and half that vertically; at density 3 that is 36px left and
        // right and 18px top and bottom.
        int padding = Math.round(12 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding / 2, padding, padding / 2);
    }

    public void setPromotions(@NonNull List<PromotionItem> promotions) {
        // Earlier lines are removed first, so each call replaces the banner's content instead of
        // adding to it.
        removeAllViews();
        // The count is capped; five promotions give three lines, and an empty list leaves the
        // banner with only its padding.
        for (int i = 0, n = Math.min(MAX_LINES, promotions.size()); i < n; i++) {
            TextView line = new TextView(getContext());
            line.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            line.setSingleLine(true);
            line.setEllipsize(TextUtils.TruncateAt.END);
            line.setTextColor(StyleColors.getAsidebarPromotionTagBackgroundColor());
            // Long names are cut with an ellipsis, so each promotion stays on one line.
            line.setText(promotions.get(i).name);
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
