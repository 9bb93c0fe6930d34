package com.torlanix.product;

import com.torlanix.data.ApiReturnCode;
import com.torlanix.data.model.salepagev2info.SalePageV2Info;
import com.torlanix.data.model.salepagev2info.SalePageWrapper;
import com.torlanix.retrofit.TorlaNixApiClient;

import io.reactivex.Flowable;

/**
 * A sale page's info made whole for adding to the cart: with the product's price and status of now.
 * A page the server does not show stays as it came (its ReturnCode tells).
 */
public final class SalePageV2UseCase {

    private SalePageV2UseCase() {
    }

    public static Flowable<SalePageWrapper> request(SalePageV2Info info) {
        if (!ApiReturnCode.API0001.name().equals(info.getReturnCode()) || info.getData() == null) {
            return Flowable.just(new SalePageWrapper(info));
        }
        return TorlaNixApiClient.getSalePageRealTimeData(info.getData().getId())
                .map(realTime -> new SalePageWrapper(info, null, realTime, 0));
    }
}
