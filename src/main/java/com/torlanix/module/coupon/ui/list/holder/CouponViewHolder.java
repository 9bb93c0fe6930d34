/*
 * Wraps a row whose root view is an AvailableCouponCard and exposes it typed; any other root view
 * fails the cast with ClassCastException.
 */
package com.torlanix.module.coupon.ui.list.holder;

import android.view.View;

import com.torlanix.module.coupon.ui.view.AvailableCouponCard;

public final class CouponViewHolder extends BaseViewHolder {
    public final AvailableCouponCard couponView;

    public CouponViewHolder(View itemView) {
        super(itemView);
        couponView = (AvailableCouponCard) itemView;
    }
}
