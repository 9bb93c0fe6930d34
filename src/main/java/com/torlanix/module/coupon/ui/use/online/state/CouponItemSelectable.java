package com.torlanix.module.coupon.ui.use.online.state;

import com.torlanix.module.coupon.model.CouponSummary;

/**
 * The detail row shown under the chosen coupon.
 */
public final class CouponItemSelectable extends CouponState {
    public CouponItemSelectable(CouponSummary coupon) {
        super(coupon);
    }
}
