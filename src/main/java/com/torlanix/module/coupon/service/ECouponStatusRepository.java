/*
 * Fetches a member's coupon statuses through the API client and reports failures to the shared API
 * error handler.
 */
package com.torlanix.module.coupon.service;

import com.torlanix.base.retrofit.ApiErrorHandler;
import com.torlanix.data.model.ecoupon.ECouponStatusList;
import com.torlanix.data.model.ecoupon.ECouponStatusListBody;
import com.torlanix.retrofit.TorlaNixApiClient;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;

public final class ECouponStatusRepository {

    final String shopId;

    final Consumer<Throwable> errorHandler = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) throws Exception {
            ApiErrorHandler.handle(throwable);
        }
    };

    public ECouponStatusRepository(String shopId) {
        this.shopId = shopId;
    }

    public Flowable<ECouponStatusList> getECouponStatusList(String skey, long memberId, String couponIds) {
        ECouponStatusListBody body = new ECouponStatusListBody(skey, memberId, couponIds);
        // doOnError only observes. The handler runs, and then the same error still reaches the
        // subscriber.
        return TorlaNixApiClient.getECouponStatusList(body).doOnError(errorHandler);
    }
}
