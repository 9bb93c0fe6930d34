package com.torlanix.module.coupon.ui.use.online.viewholder

import android.view.View

/**
 * A pick-a-coupon row written with bindData; the adapter binds it as any other row.
 */
abstract class CouponOnlineUseViewHolder<T : Any>(itemView: View) : BaseViewHolder<T>(itemView) {

    abstract fun bindData(data: T, position: Int)

    override fun bind(item: T, position: Int) {
        bindData(item, position)
    }
}
