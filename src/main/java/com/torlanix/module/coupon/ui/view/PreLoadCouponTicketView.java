/*
 * Placeholder card inflated from the pre-load layout. It has the same 181 dp height, 5 dp corners,
 * 1 dp elevation and white background as the point ticket card. Its bind and
 * setOnClickCouponListener do nothing, so it never shows coupon data or reports taps.
 */
package com.torlanix.module.coupon.ui.view;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.torlanix.base.utils.display.DisplayUtils;
import com.torlanix.module.coupon.R;
import com.torlanix.module.coupon.model.Coupon;

public final class PreLoadCouponTicketView extends CardView implements CouponBinder {

    public PreLoadCouponTicketView(Context context) {
        super(context);
        inflate(context, R.layout.coupon_ticket_pre_load, this);
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(181, getResources().getDisplayMetrics())));
        setRadius(DisplayUtils.dpToPx(5, getResources().getDisplayMetrics()));
        setCardElevation(DisplayUtils.dpToPx(1, getResources().getDisplayMetrics()));
        setCardBackgroundColor(ContextCompat.getColor(context, R.color.cms_color_white));
    }

    @Override
    public final void bind(Coupon coupon) {

    }

    public final void setOnClickCouponListener(CouponClickListener listener) {

    }
}
