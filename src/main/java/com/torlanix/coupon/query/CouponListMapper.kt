/*
 * Converts an Apollo coupon-list query response into a flat list of CouponCheckData, used as an
 * RxJava map step. Each feed entry becomes one item in the same order, and missing fields are
 * replaced with zero or empty defaults.
 */
package com.torlanix.coupon.query

import com.apollographql.apollo.api.Response
import com.torlanix.data.model_bff.coupon.CouponCheckData
import com.torlanix.graphql.api.CouponListQuery

object CouponListMapper : io.reactivex.functions.Function<Response<CouponListQuery.Data>, List<CouponCheckData>> {

    override fun apply(dataResponse: Response<CouponListQuery.Data>): List<CouponCheckData> {
        // If the data, couponList or feed node is missing, this falls back to an empty list, so
        // the mapper returns an empty result instead of failing.
        val feeds: List<CouponListQuery.Feed?>? = dataResponse.data()?.couponList()?.feed() ?: mutableListOf()

        val couponList: MutableList<CouponCheckData> = mutableListOf()
        if (feeds != null) {
            for (feed in feeds) {
                // A null feed or coupon is not skipped and still adds an entry, for example
                // CouponCheckData(0, 0, 0, "").
                val couponId = feed?.coupon()?.id()?.toInt() ?: 0
                val useStartDateMillis = feed?.coupon()?.useStartDate()?.value?.toLong() ?: 0
                val useEndDateMillis = feed?.coupon()?.useEndDate()?.value?.toLong() ?: 0
                val typeDef = feed?.coupon()?.kind() ?: ""
                couponList.add(
                        CouponCheckData(
                                couponId,
                                useStartDateMillis,
                                useEndDateMillis,
                                typeDef))
            }
        }

        return couponList
    }
}
