/*
 * Common entry point through which BarCodeBanner and CodeBanner fill their views from a coupon's
 * use status.
 */
package com.torlanix.module.coupon.ui.o2ocoupon

import com.torlanix.base.coupon.contract.ICouponHelper
import com.torlanix.data.model.php.PhpCouponUseStatus

interface CouponCodeBannerView {
    fun initBanner(use: PhpCouponUseStatus,
        helper: ICouponHelper,
        isAlreadyUsed: Boolean)
}
