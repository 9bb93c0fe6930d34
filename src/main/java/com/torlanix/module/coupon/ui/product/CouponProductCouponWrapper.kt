/*
 * Wraps a coupon as a list item of view type 0, defaulting to a coupon built with PRE_LOAD status.
 */
package com.torlanix.module.coupon.ui.product

import com.torlanix.module.coupon.model.Coupon

class CouponProductCouponWrapper(
    data: Coupon = Coupon.CouponBuilder().setStatus(Coupon.CouponStatus.PRE_LOAD).build(),
    override val itemData: Coupon = data,
    override val itemViewType: Int = 0
) : CouponProductWrapper<Coupon>
