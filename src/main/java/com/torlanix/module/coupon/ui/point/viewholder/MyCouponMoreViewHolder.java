/*
 * Holds the row with the more-coupons button, found once by id; the field is null if the layout
 * lacks that id.
 */
package com.torlanix.module.coupon.ui.point.viewholder;

import com.torlanix.R;

import android.view.View;
import android.widget.TextView;

import com.torlanix.module.coupon.ui.list.holder.BaseViewHolder;

public final class MyCouponMoreViewHolder extends BaseViewHolder {

    public TextView moreButton;

    public MyCouponMoreViewHolder(View itemView) {
        super(itemView);
        moreButton = (TextView) itemView.findViewById(R.id.my_coupon_more_button);
    }
}
