/*
 * Holds a coupon list row and looks up its title TextView once by id, so binding code can set the
 * text directly.
 */
package com.torlanix.module.coupon.ui.point.viewholder;

import com.torlanix.R;

import android.view.View;
import android.widget.TextView;

import com.torlanix.module.coupon.ui.list.holder.BaseViewHolder;

public final class CouponTitleViewHolder extends BaseViewHolder {

    public TextView titleView;

    public CouponTitleViewHolder(View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.coupon_list_item_title);
    }
}
