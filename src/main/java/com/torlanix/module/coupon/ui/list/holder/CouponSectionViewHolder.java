/*
 * Holds a list row whose root view is itself a CouponBinder and exposes it typed for binding.
 */
package com.torlanix.module.coupon.ui.list.holder;

import android.view.View;

import com.torlanix.module.coupon.ui.view.CouponBinder;

public final class CouponSectionViewHolder extends BaseViewHolder {

    public final CouponBinder couponSectionView;

    public CouponSectionViewHolder(View itemView) {
        super(itemView);
        // The cast throws ClassCastException if the row's root view is not a CouponBinder.
        couponSectionView = (CouponBinder) itemView;
    }
}
