/*
 * Converts the e-coupon list query response into ECouponDetail objects for CouponQueryRepo's Rx
 * pipeline. Only the first shop entry's eCouponList is read. Null numeric fields get zero
 * defaults, and start and end times are wrapped in TorlanixDate values.
 */
package com.torlanix.coupon.query

import com.apollographql.apollo.api.Response
import com.torlanix.data.model.ecoupon.ECouponDetail
import com.torlanix.data.model.gson.TorlanixDate
import com.torlanix.graphql.api.ECouponListQuery

import java.math.BigDecimal

object ECouponListMapper : io.reactivex.functions.Function<Response<ECouponListQuery.Data>, List<ECouponDetail>> {
    override fun apply(dataResponse: Response<ECouponListQuery.Data>): List<ECouponDetail> {
        // getOrNull(0) keeps an empty shop list from throwing, and that case, like any missing
        // node, produces an empty result.
        val eCouponLists: List<ECouponListQuery.ECouponList>? = dataResponse.data()?.shopECouponList()?.getOrNull(0)?.eCouponList() ?: mutableListOf()

        val eCoupons: MutableList<ECouponDetail> = mutableListOf()
        if (eCouponLists != null) {
            for (eCouponList in eCouponLists) {
                eCoupons.add(
                        ECouponDetail().also {
                            it.Id = eCouponList.id() ?: 0
                            it.DiscountPercent = eCouponList.discountPercent() ?: 0.0
                            // The two type fields are copied as they are and may stay null.
                            it.DiscountTypeDef = eCouponList.discountTypeDef()
                            it.TypeDef = eCouponList.typeDef()
                            // A null price becomes zero, and BigDecimal.valueOf uses the double's
                            // decimal string form rather than its exact binary value.
                            it.DiscountPrice = BigDecimal.valueOf(eCouponList.discountPrice() ?: 0.0)
                            val startDateTimeMillis: Long = eCouponList.startDateTime()?.value?.toLong() ?: 0
                            // A missing time becomes 0 millis. The millis are passed as
                            // "/Date(<millis>)/", then as the plain number, then as "0". For
                            // example, 1500 gives "/Date(1500)/", "1500", "0".
                            it.StartDateTime = TorlanixDate("/Date($startDateTimeMillis)/", startDateTimeMillis.toString(), "0")
                            val endDateTimeMillis: Long = eCouponList.endDateTime()?.value?.toLong() ?: 0
                            it.EndDateTime = TorlanixDate("/Date($endDateTimeMillis)/", endDateTimeMillis.toString(), "0")
                        }
                )
            }
        }

        return eCoupons
    }

}
