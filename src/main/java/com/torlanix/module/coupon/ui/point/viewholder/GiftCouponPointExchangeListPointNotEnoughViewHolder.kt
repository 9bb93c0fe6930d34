/*
 * Holds a list row whose item view must itself be a GiftCouponTicketNotEnoughPoint, and exposes it
 * as the ticket field.
 */
package com.torlanix.module.coupon.ui.point.viewholder

import android.view.View
import com.torlanix.module.coupon.ui.list.holder.BaseViewHolder as CouponListItemViewHolder
import com.torlanix.module.coupon.ui.view.GiftCouponTicketNotEnoughPoint

class GiftCouponPointExchangeListPointNotEnoughViewHolder(itemView: View) : CouponListItemViewHolder(itemView) {

    /**
     * The cast runs at construction and throws ClassCastException for any other view type.
     */
    @JvmField
    var ticket: GiftCouponTicketNotEnoughPoint = itemView as GiftCouponTicketNotEnoughPoint
}
