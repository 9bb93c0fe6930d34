package com.torlanix.module.coupon.ui.product.factory

import com.torlanix.module.coupon.ui.product.CouponProductAdapter

/**
 * View types of the coupon product list's product cells. A sold-out product is drawn by the same
 * card, with its sold-out cover.
 */
object ProductFactory {
    @JvmField
    val VIEW_TYPE_ITEM = CouponProductAdapter.ItemPosition.PRODUCT.position
    @JvmField
    val VIEW_TYPE_SOLD_OUT_ITEM = VIEW_TYPE_ITEM
}
