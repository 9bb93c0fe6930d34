/*
 * Row that stands for using no coupon. Tapping anywhere on the row sends the coupon and position
 * stored by NotUseViewHolder to the listener. The listener must be set before the first tap,
 * because the click handler calls it without a check.
 */
package com.torlanix.module.coupon.ui.use.online.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanix.module.coupon.R;
import com.torlanix.module.coupon.model.CouponSummary;
import com.torlanix.module.coupon.ui.use.online.OnlineCouponItemClickListener;

public final class NotUseItemView extends LinearLayout {
    public CouponSummary coupon;
    public int position;
    OnlineCouponItemClickListener listener;
    public TextView radioButton;

    public NotUseItemView(Context context) {
        super(context);
        inflate(context, R.layout.coupon_online_use_item_not_use_layout, this);
        this.radioButton = findViewById(R.id.coupon_online_use_item_radio_btn);

        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                listener.onCouponItemClick(coupon, position);
            }
        });
    }

    public void setOnOnlineCouponItemClickListener(OnlineCouponItemClickListener listener) {
        this.listener = listener;
    }
}
