/*
 * Wraps a required coupon as a list item of view type 3.
 */
package com.torlanix.module.coupon.ui.product

import com.torlanix.module.coupon.model.Coupon

class CouponProductEmptyWrapper(
    private val data: Coupon,
    override val itemData: Coupon = data,
    override val itemViewType: Int = 3
) : CouponProductWrapper<Coupon>
