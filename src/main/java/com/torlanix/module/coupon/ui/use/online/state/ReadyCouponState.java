/*
 * A coupon item subtype that adds nothing beyond its CouponState parent.
 */
package com.torlanix.module.coupon.ui.use.online.state;

import com.torlanix.module.coupon.model.CouponSummary;

public final class ReadyCouponState extends CouponState {
    public ReadyCouponState(CouponSummary coupon) {
        super(coupon);
    }
}
