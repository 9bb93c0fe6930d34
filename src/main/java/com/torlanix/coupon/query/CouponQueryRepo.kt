/*
 * Builds Rx streams for the current shop's coupon data. Each method sends a GraphQL query through
 * TorlaNixApiClient.queryCdn using AppConfig's shop id, maps the response on the computation
 * scheduler and delivers the mapped list on the Android main thread.
 */
package com.torlanix.coupon.query

import com.torlanix.base.config.AppConfig
import com.torlanix.data.model.ecoupon.ECouponDetail
import com.torlanix.data.model_bff.coupon.CouponCheckData
import com.torlanix.graphql.api.CouponListQuery
import com.torlanix.graphql.api.ECouponListQuery
import com.torlanix.retrofit.TorlaNixApiClient

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CouponQueryRepo {

    /**
     * The observeOn order matters: mapping runs off the main thread, then emissions switch to the
     * main thread so subscribers can update the UI.
     */
    fun getEcouponFlowable(): Flowable<List<ECouponDetail>> =
            TorlaNixApiClient.queryCdn(ECouponListQuery
                    .builder()
                    .shopId(AppConfig.getShopId())
                    .build())
                    .observeOn(Schedulers.computation())
                    .map(ECouponListMapper)
                    .observeOn(AndroidSchedulers.mainThread())


    /**
     * Requests the "list" type, and CouponListMapper flattens each response into CouponCheckData
     * items.
     */
    fun getCouponFlowable(): Flowable<List<CouponCheckData>> =
            TorlaNixApiClient.queryCdn(CouponListQuery
                    .builder()
                    .shopId(AppConfig.getShopId())
                    .type("list")
                    .build())
                    .observeOn(Schedulers.computation())
                    .map(CouponListMapper)
                    .observeOn(AndroidSchedulers.mainThread())
}
