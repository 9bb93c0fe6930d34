package com.torlanix.module.coupon.ui.o2ocoupon

import com.torlanix.data.model.php.PhpCouponUseStatus

/**
 * The store coupon's using page: the presenter uses the coupon (or fetches a used one's serial
 * numbers); the view shows its codes.
 */
interface ShopCouponUsingContract {

    interface View {
        fun showProgressBar()
        fun hideProgressBar()
        fun navigateToCouponUsing(useStatus: PhpCouponUseStatus, isAlreadyUsed: Boolean)
        fun showCouponTakedOverErrorDialog()
        fun showUseConfirmDialog(useStatus: PhpCouponUseStatus)
        fun setIsTypeNotLimit()
        fun showCouponUseError(useStatus: PhpCouponUseStatus)
    }

    interface Presenter {
        val mId: Int
        val mIsAlreadyUsed: Boolean
        val mCouponType: String
        fun callApi()
    }
}
