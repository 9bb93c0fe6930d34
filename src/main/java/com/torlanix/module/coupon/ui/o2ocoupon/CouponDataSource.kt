/*
 * Implements ShopCouponDetailRepo by passing detail and take requests to TorlaNixApiClient. The
 * first-download flag is kept in ECouponPreferences on this device.
 */
package com.torlanix.module.coupon.ui.o2ocoupon

import android.content.Context
import com.torlanix.AppPreferences
import com.torlanix.coupon.query.ECouponPreferences
import com.torlanix.data.model.php.PhpCouponItem
import com.torlanix.data.model.php.PhpCouponList
import com.torlanix.data.model.php.PhpCouponTakeStatus
import com.torlanix.retrofit.TorlaNixApiClient
import io.reactivex.Flowable

/**
 * The store coupon's detail and take from the shop server; the first-download flag is this
 * device's (ECouponPreferences).
 */
class CouponDataSource(context: Context) : ShopCouponDetailRepo {

    private val preferences = ECouponPreferences(context)

    override fun fetchCouponDetail(mCouponId: Int): Flowable<PhpCouponList> = TorlaNixApiClient.getShopCouponDetail(mCouponId)

    override fun requestTakeCoupon(mCouponId: Int): Flowable<PhpCouponTakeStatus> =
        TorlaNixApiClient.takeShopCoupon(mCouponId, AppPreferences().guid)

    override fun isCouponFirstDownloadPicked(): Boolean = preferences.isCouponFirstDownloadPicked

    override fun setCouponFirstDownloadPicked(item: PhpCouponItem) {
        // Sets one device-wide flag. No coupon id is stored with it, so any taken coupon sets the
        // same flag.
        preferences.setCouponFirstDownloadPicked()
    }
}
