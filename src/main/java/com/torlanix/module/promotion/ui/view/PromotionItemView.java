package com.torlanix.module.promotion.ui.view;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.ui.SalePageItemView;

/**
 * A product card of a promotion's (v1) detail, in a standard (free gifts) or compact style.
 */
public class PromotionItemView extends SalePageItemView {

    public PromotionItemView(Context context) {
        super(context);
    }

    public void setStandardStyle() {
        ((TextView) findViewById(R.id.promotion_item_title)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
    }

    public void setCompactStyle() {
        ((TextView) findViewById(R.id.promotion_item_title)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
    }
}
