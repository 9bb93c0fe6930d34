package com.torlanix.coupon.query.di

import com.torlanix.coupon.query.ECouponPopupManager

/**
 * Dependency-injection entry point used to populate an ECouponPopupManager.
 */
interface CouponComponent {
    fun inject(popupManager: ECouponPopupManager)
}
