package com.torlanix.coupon.query.di

import com.torlanix.coupon.query.CouponQueryRepo
import com.torlanix.coupon.query.ECouponPopupManager

/**
 * Dependency-injection entry point used to populate an ECouponPopupManager.
 */
interface CouponComponent {
    fun inject(popupManager: ECouponPopupManager)

    /**
     * Builds the component. CouponModule declares no bindings, so the query repository is created
     * directly.
     */
    class Builder {
        fun build(): CouponComponent = object : CouponComponent {
            override fun inject(popupManager: ECouponPopupManager) {
                popupManager.eCouponApi = CouponQueryRepo()
            }
        }
    }
}
