/*
 * Wraps a coupon summary in a state subtype that adds no members, so it differs only by type.
 */
package com.torlanix.module.coupon.ui.use.online.state

import com.torlanix.module.coupon.model.CouponSummary as CouponOnline
import com.torlanix.module.coupon.ui.use.online.state.CouponState as CouponOnlineUseItemCoupon

class CouponOnlineUseItemCouponUnMat(coupon: CouponOnline) : CouponOnlineUseItemCoupon(coupon)
