package com.torlanix.module.coupon.ui.use.online.state

import com.torlanix.module.coupon.model.CouponOnline

/**
 * This adds nothing to CouponOnlineUseItemCoupon; only the distinct type marks a coupon as
 * unmatched.
 */
class CouponOnlineUseItemCouponUnMat(coupon: CouponOnline) : CouponOnlineUseItemCoupon(coupon)
