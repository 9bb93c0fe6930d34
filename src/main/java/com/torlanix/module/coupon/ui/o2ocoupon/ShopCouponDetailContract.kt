/*
 * Pairs a presenter that loads a store coupon's detail and takes it with a view that shows the
 * coupon and one take-button state. The presenter holds the coupon id and the loaded item, and
 * clear releases its work.
 */
package com.torlanix.module.coupon.ui.o2ocoupon

import com.torlanix.data.model.php.PhpCouponItem

/**
 * The store coupon's detail: the presenter loads the coupon and takes it; the view shows it and
 * the take button's state.
 */
interface ShopCouponDetailContract {

    interface View {
        fun showProgressBar()
        fun hideProgressBar()
        fun showCouponTakedOverErrorDialog()
        fun takeCouponSuccessfully(item: PhpCouponItem)
        fun setTitleAndImage(mCouponItem: PhpCouponItem)
        fun setIsKindGift()
        fun setIsTypeNotLimit()
        fun setFamilyDesc()
        fun setCouponContent(mCouponItem: PhpCouponItem)
        /**
         * The setTakeButton methods are alternative states for a single button. The view shows
         * whichever one the presenter called last.
         */
        fun setTakeButtonAlreadyUsed(item: PhpCouponItem)
        fun setTakeButtonUsable(item: PhpCouponItem)
        fun setTakeButtonCouponOutOfLimit()
        fun setTakeButtonCouponQualificationDeniedButton()
        fun setTakeButtonNormal()
        fun showConfirmMessageDialogue(msg: String)
    }

    interface Presenter {
        val couponId: Int
        var isTakeDirect: Boolean
        /**
         * The item may be null, so callers must handle a presenter with no loaded item.
         */
        val couponItem: PhpCouponItem?
        fun loadCouponDetail()
        fun takeCoupon(item: PhpCouponItem)
        fun isLogin(): Boolean
        fun convertDateFormat(dateString: String): String
        fun clear()
    }
}
