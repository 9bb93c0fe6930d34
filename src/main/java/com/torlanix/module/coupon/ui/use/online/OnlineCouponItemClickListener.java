package com.torlanix.module.coupon.ui.use.online;

import com.torlanix.module.coupon.model.CouponSummary;

/**
 * Taps on the pick-a-coupon rows: choosing a coupon, or going to the coupon's products.
 */
public interface OnlineCouponItemClickListener {
    void onCouponClick(CouponSummary couponSummary, int position);

    void onCouponDetailClick(CouponSummary couponSummary);

    default void onCouponItemClick(CouponSummary couponSummary, int position) {
        onCouponClick(couponSummary, position);
    }

    default void onGoToProductClick(CouponSummary couponSummary) {
        onCouponDetailClick(couponSummary);
    }
}
