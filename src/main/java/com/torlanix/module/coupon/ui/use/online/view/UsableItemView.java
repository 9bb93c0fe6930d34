/*
 * Row for a coupon that can be applied, with two tap targets. The go-to-product button passes only
 * the stored coupon, and only if a listener is set. Tapping the row passes the coupon and its
 * position for selection and calls the listener without a null check. UsableViewHolder writes
 * coupon and position on each bind.
 */
package com.torlanix.module.coupon.ui.use.online.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanix.module.coupon.R;
import com.torlanix.module.coupon.model.CouponSummary;
import com.torlanix.module.coupon.ui.use.online.OnlineCouponItemClickListener;

public final class UsableItemView extends LinearLayout {
    public CouponSummary coupon;
    public int position;
    OnlineCouponItemClickListener listener;
    /**
     * Kept only to attach the go-to-product click handler.
     */
    TextView goToProductButton;
    public TextView radioButton;
    public TextView priceText;
    public TextView nameText;

    public UsableItemView(Context context) {
        super(context);
        inflate(context, R.layout.coupon_online_use_item_usable, this);
        this.goToProductButton = findViewById(R.id.btn_go_to_coupon_product);
        this.radioButton = findViewById(R.id.coupon_online_use_item_radio_btn);
        this.priceText = findViewById(R.id.coupon_online_use_item_price);
        this.nameText = findViewById(R.id.coupon_online_use_item_name);

        goToProductButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (listener != null) {
                    listener.onGoToProductClick(coupon);
                }
            }
        });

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
