/*
 * Wraps a coupon summary as a list item, with a public selected flag that callers set directly
 * rather than through a method.
 */
package com.torlanix.module.coupon.ui.use.online.state;

import com.torlanix.module.coupon.model.CouponSummary;

public class CouponState implements CouponItem {
    public final CouponSummary coupon;
    public boolean selected;

    public CouponState(CouponSummary coupon) {
        this.coupon = coupon;
    }

    public final CouponSummary getCoupon() {
        return coupon;
    }
}
