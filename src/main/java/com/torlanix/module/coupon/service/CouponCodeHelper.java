package com.torlanix.module.coupon.service;

/**
 * Hands over a coupon code that was keyed in while logged out, once the member is logged in.
 */
public final class CouponCodeHelper {

    /** The waiting code (cleared), or "" when none waits. */
    public String takePendingCode(PendingCouponStore store) {
        String code = store.getPendingCouponCode();
        if (!code.isEmpty()) {
            store.setPendingCouponCode(null);
        }
        return code;
    }
}
