package com.torlanix.module.coupon.ui.use.online.state;

/**
 * One row of the pick-a-coupon list (a coupon, a header, a placeholder or a detail row).
 */
public interface CouponItem {
}
