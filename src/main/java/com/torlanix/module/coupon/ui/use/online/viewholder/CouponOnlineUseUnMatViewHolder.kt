/*
 * Binds a coupon row: it shows the coupon, its formatted discount and its name, and shows at most
 * one error explaining why it can't be used.
 */
package com.torlanix.module.coupon.ui.use.online.viewholder

import android.view.View
import com.torlanix.coupon.query.ECouponUtils
import com.torlanix.module.coupon.R
import com.torlanix.module.coupon.ui.use.online.view.CouponOnlineUseUnMatView
import com.torlanix.module.coupon.ui.use.online.state.CouponOnlineUseItemCouponUnMat

class CouponOnlineUseUnMatViewHolder(itemView: View) : CouponOnlineUseViewHolder<CouponOnlineUseItemCouponUnMat>(itemView) {
    /**
     * The item view must be a CouponOnlineUseUnMatView, or construction throws ClassCastException.
     */
    private val mView: CouponOnlineUseUnMatView = itemView as CouponOnlineUseUnMatView

    override fun bindData(data: CouponOnlineUseItemCouponUnMat, position: Int) {
        val coupon = data.coupon
        mView.coupon = coupon
        mView.price.text = ECouponUtils.formatDiscountValue(mView.context, coupon)
        mView.name.text = coupon.name
        // Explain why the coupon cannot be used, or hide the error when it can
        if (!coupon.hasUsableProduct) {
            mView.error.text = mView.context.getString(R.string.coupon_online_use_no_can_use_product)
            mView.error.visibility = View.VISIBLE
            return
        }
        if (!coupon.isReachCostMoney) {
            mView.error.text = mView.context.getString(R.string.coupon_online_use_no_reach_cost_money)
            mView.error.visibility = View.VISIBLE
            return
        }
        // Hiding is needed because the same view can be bound again after showing an error for
        // another coupon.
        mView.error.visibility = View.GONE
    }
}
