/*
 * Supplies the presenter's data: coupon detail and take requests as Flowables, plus a stored flag
 * for whether a first-download coupon was picked.
 */
package com.torlanix.module.coupon.ui.o2ocoupon

import com.torlanix.data.model.php.PhpCouponItem
import com.torlanix.data.model.php.PhpCouponList
import com.torlanix.data.model.php.PhpCouponTakeStatus
import io.reactivex.Flowable

interface ShopCouponDetailRepo {
    fun fetchCouponDetail(mCouponId: Int): Flowable<PhpCouponList>
    fun requestTakeCoupon(mCouponId: Int): Flowable<PhpCouponTakeStatus>
    fun isCouponFirstDownloadPicked(): Boolean
    fun setCouponFirstDownloadPicked(item: PhpCouponItem)
}
