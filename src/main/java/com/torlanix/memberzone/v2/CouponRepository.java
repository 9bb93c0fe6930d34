package com.torlanix.memberzone.v2;

/**
 * Where a member present comes from, as a present status's SourceType names it: a shop coupon or
 * an e-coupon.
 */
public enum CouponRepository {
    Coupon,
    ECoupon
}
