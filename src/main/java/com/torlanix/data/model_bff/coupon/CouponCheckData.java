package com.torlanix.data.model_bff.coupon;

/**
 * What the coupon popups check of a coupon in the coupon list: its id, its use period (ms) and
 * its kind (e.g. first-download).
 */
public final class CouponCheckData {

    public final int couponId;
    public final long startDate;
    public final long endDate;
    public final String kind;

    public CouponCheckData(int couponId, long startDate, long endDate, String kind) {
        this.couponId = couponId;
        this.startDate = startDate;
        this.endDate = endDate;
        this.kind = kind;
    }
}
