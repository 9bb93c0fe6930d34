/*
 * Holds a row whose root view is the ExchangeCouponCard itself, cast once for binding; any other
 * root type throws ClassCastException.
 */
package com.torlanix.module.coupon.ui.point.viewholder;

import android.view.View;

import com.torlanix.module.coupon.ui.list.holder.BaseViewHolder;
import com.torlanix.module.coupon.ui.view.ExchangeCouponCard;

public final class PointCouponViewHolder extends BaseViewHolder {

    public ExchangeCouponCard couponView;

    public PointCouponViewHolder(View itemView) {
        super(itemView);
        couponView = (ExchangeCouponCard) itemView;
    }
}
