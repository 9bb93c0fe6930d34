package com.torlanix.module.coupon.ui.use.online.state;

import com.torlanix.module.coupon.model.CouponSummary;

/**
 * A coupon that cannot be used on this order (used, expired or in-store only).
 */
public final class OfflineCouponItem extends CouponState {
    public OfflineCouponItem(CouponSummary coupon) {
        super(coupon);
    }
}
