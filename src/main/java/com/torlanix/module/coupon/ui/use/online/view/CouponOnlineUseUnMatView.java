/*
 * A row view that inflates coupon_online_use_item_unusable into itself and exposes its price, name
 * and error texts for the caller to fill. The public coupon field is what a tap reports.
 */
package com.torlanix.module.coupon.ui.use.online.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanix.module.coupon.R;
import com.torlanix.module.coupon.model.CouponSummary;
import com.torlanix.module.coupon.ui.use.online.OnlineCouponItemClickListener;

/**
 * A coupon the cart does not meet yet, with why; tapping it opens the coupon's products.
 */
public final class CouponOnlineUseUnMatView extends LinearLayout {
    /**
     * Read only at tap time, so it must be assigned before a tap and reassigned whenever the row
     * shows another coupon.
     */
    public CouponSummary coupon;
    public final TextView price;
    public final TextView name;
    public final TextView error;

    public CouponOnlineUseUnMatView(Context context) {
        super(context);
        inflate(context, R.layout.coupon_online_use_item_unusable, this);
        price = findViewById(R.id.coupon_online_use_item_price);
        name = findViewById(R.id.coupon_online_use_item_name);
        error = findViewById(R.id.coupon_online_use_item_error);
    }

    public void setOnClickListener(OnlineCouponItemClickListener listener) {
        // The lambda reads coupon when tapped, not when the listener is set, so the latest
        // assignment is what gets reported.
        setOnClickListener(v -> listener.onCouponDetailClick(coupon));
    }
}
