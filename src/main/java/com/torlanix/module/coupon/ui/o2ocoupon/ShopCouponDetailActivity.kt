/*
 * Hosts the shop coupon detail screen. It reads the coupon id and the take-direct flag from the
 * intent extras and passes them to ShopCouponDetailFragment.
 */
package com.torlanix.module.coupon.ui.o2ocoupon

import androidx.fragment.app.Fragment

import com.torlanix.activity.NyBaseContentFragmentActivity
import com.torlanix.base.utils.navigator.argument.ShopCouponDetailArgumentProvider

internal class ShopCouponDetailActivity : NyBaseContentFragmentActivity() {

    override fun createFragment(): Fragment {
        val extra = intent.extras

        // When there are no extras, these defaults match those passed to the argument provider: id
        // 0, not take-direct.
        var couponId = 0
        var isTakeDirect = false
        if (extra != null) {
            ShopCouponDetailArgumentProvider(extra).let {
                couponId = it.getCouponId(0)
                isTakeDirect = it.isTakeDirect(false)
            }
        }
        return ShopCouponDetailFragment.newInstance(couponId, isTakeDirect)
    }

}
