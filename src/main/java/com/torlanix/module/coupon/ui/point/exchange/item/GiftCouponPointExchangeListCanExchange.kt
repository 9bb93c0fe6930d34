/*
 * Wraps one Coupon as a list item whose view type is fixed.
 */
package com.torlanix.module.coupon.ui.point.exchange.item

import com.torlanix.module.coupon.model.Coupon
import com.torlanix.module.coupon.ui.list.item.ListItem as CouponListItem

class GiftCouponPointExchangeListCanExchange(@JvmField val coupon: Coupon) : CouponListItem {
    /**
     * Always returns 6, unlike the sibling items returning 7 and 8.
     */
    override fun getViewType(): Int {
        return 6
    }
}
