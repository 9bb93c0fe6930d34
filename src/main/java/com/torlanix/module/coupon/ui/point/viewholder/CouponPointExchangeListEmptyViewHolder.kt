/*
 * Subclasses the coupon list base holder without adding any members, so it serves only as a
 * distinct holder type.
 */
package com.torlanix.module.coupon.ui.point.viewholder

import android.view.View
import com.torlanix.module.coupon.ui.list.holder.BaseViewHolder as CouponListItemViewHolder

class CouponPointExchangeListEmptyViewHolder(itemView: View) : CouponListItemViewHolder(itemView)
