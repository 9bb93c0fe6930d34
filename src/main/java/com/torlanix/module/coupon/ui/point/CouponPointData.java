package com.torlanix.module.coupon.ui.point;

import com.torlanix.data.model.memberzone.TotalBalancePointData;
import com.torlanix.module.coupon.model.Coupon;

import java.util.List;

/**
 * The member's point balance with the coupons that can be exchanged for points.
 */
public final class CouponPointData {
    public final TotalBalancePointData balanceData;
    public final List<Coupon> coupons;

    public CouponPointData(TotalBalancePointData balanceData, List<Coupon> coupons) {
        this.balanceData = balanceData;
        this.coupons = coupons;
    }
}
