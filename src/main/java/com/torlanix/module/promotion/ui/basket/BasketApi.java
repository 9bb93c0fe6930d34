/*
 * Requests the basket for a product list, using the configured basket parameter, and forwards each
 * emitted Basket to the caller's callback. Every subscription made here is added to the shared
 * disposables helper, so disposing that helper ends pending requests.
 */
package com.torlanix.module.promotion.ui.basket;

import android.content.Context;

import com.torlanix.base.config.AppConfig;
import com.torlanix.base.retrofit.ApiSubscriber;
import com.torlanix.base.retrofit.CompositeDisposableHelper;
import com.torlanix.data.model.promotion.basket.Basket;
import com.torlanix.retrofit.TorlaNixApiClient;

import io.reactivex.Flowable;

public final class BasketApi {

    public Context context;
    public CompositeDisposableHelper disposables = new CompositeDisposableHelper();

    public BasketApi(Context context) {
        this.context = context;
    }

    public final void loadBasket(final BasketCallback callback, String productList) {
        Flowable<Basket> basketObservable = TorlaNixApiClient.getBasket(productList, AppConfig.INSTANCE.getBasketParameter());

        disposables.add(basketObservable.subscribeWith(new ApiSubscriber<Basket>() {
            @Override
            public void onNext(Basket basket) {

                // With a null callback the response is dropped.
                if (callback != null) {
                    callback.onResponse(basket);
                }
            }

        }));
    }
}
