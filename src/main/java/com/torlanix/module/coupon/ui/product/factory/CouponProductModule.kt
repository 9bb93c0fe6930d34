/*
 * Builds the coupon product presenter and adapter by passing every argument straight to their
 * constructors, so each call returns a new instance. Both functions are JvmStatic, letting Java
 * callers invoke them on the class without going through the singleton instance.
 */
package com.torlanix.module.coupon.ui.product.factory

import com.torlanix.base.retrofit.CompositeDisposableHelper
import com.torlanix.module.coupon.service.CouponService as CouponManager
import com.torlanix.module.coupon.ui.product.CouponProductAdapter
import com.torlanix.module.coupon.ui.product.CouponProductPresenter

object CouponProductModule {
    @kotlin.jvm.JvmStatic
    fun provideCouponProductPresenter(manager: CouponManager, compositeDisposableHelper: CompositeDisposableHelper, from: String, couponId: Int, slaveId: Long): CouponProductPresenter {
        return CouponProductPresenter(manager, compositeDisposableHelper, from, couponId, slaveId)
    }

    @kotlin.jvm.JvmStatic
    fun provideCouponProductAdapter(from: String, viewTypeForFA: String): CouponProductAdapter {
        return CouponProductAdapter(from, viewTypeForFA)
    }
}
