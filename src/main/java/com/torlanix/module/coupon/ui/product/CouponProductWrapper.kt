/*
 * Wraps a value of type T together with an integer view type.
 */
package com.torlanix.module.coupon.ui.product

interface CouponProductWrapper<T> {
    val itemData: T
    val itemViewType: Int
}
