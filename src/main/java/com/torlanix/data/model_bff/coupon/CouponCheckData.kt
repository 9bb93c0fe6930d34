package com.torlanix.data.model_bff.coupon

/**
 * One coupon of the shop's coupon list, reduced to what the first-download check needs: its id,
 * its use period (epoch milliseconds) and its kind.
 */
class CouponCheckData(
    @JvmField val couponId: Int,
    @JvmField val startDate: Long,
    @JvmField val endDate: Long,
    @JvmField val kind: String
)
