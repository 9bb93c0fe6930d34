package com.torlanix.module.coupon.ui.view

import com.torlanix.module.coupon.model.Coupon

/**
 * A coupon ticket that shows one coupon.
 */
interface CouponTicket {
    fun showCoupon(coupon: Coupon)
}
