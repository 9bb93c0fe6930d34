/*
 * Holds a list row whose item view must itself be a GiftCouponTicketInvalid, and exposes it as the
 * ticket field.
 */
package com.torlanix.module.coupon.ui.point.viewholder

import android.view.View
import com.torlanix.module.coupon.ui.list.holder.BaseViewHolder as CouponListItemViewHolder
import com.torlanix.module.coupon.ui.view.GiftCouponTicketInvalid

class GiftCouponPointExchangeListInvalidViewHolder(itemView: View) : CouponListItemViewHolder(itemView) {

    /**
     * The cast runs at construction and throws ClassCastException for any other view type.
     */
    @JvmField
    var ticket: GiftCouponTicketInvalid = itemView as GiftCouponTicketInvalid
}
