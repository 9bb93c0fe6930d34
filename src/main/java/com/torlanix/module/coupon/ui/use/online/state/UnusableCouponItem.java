package com.torlanix.module.coupon.ui.use.online.state;

import com.torlanix.module.coupon.model.CouponSummary;

/**
 * The row that chooses no coupon; its coupon is null.
 */
public final class UnusableCouponItem extends CouponState {
    public UnusableCouponItem(CouponSummary coupon) {
        super(coupon);
    }
}
