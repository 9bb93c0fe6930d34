/*
 * Turns each basket sale page into an add-to-cart request, as an RxJava Function returning a
 * ReturnCode Publisher. It first reports the page id to the callback, then asks the API to add
 * that page's SKU and quantity to the configured shop's cart.
 */
package com.torlanix.module.promotion.ui.basket;

import com.torlanix.base.config.AppConfig;
import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.data.model.promotion.basket.item.BasicBasketSalePageList;
import com.torlanix.retrofit.TorlaNixApiClient;

import org.reactivestreams.Publisher;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

public final class SalePageMapper implements Function<BasicBasketSalePageList, Publisher<ReturnCode>> {

    final BasketActionCallback callback;

    final BasketApi basketApi;

    public SalePageMapper(BasketApi basketApi, BasketActionCallback callback) {
        this.basketApi = basketApi;
        this.callback = callback;
    }

    @Override
    public final Publisher<ReturnCode> apply(@NonNull BasicBasketSalePageList salepage) throws Exception {
        // The callback fires when the request is built, before any response, so it runs even if
        // adding later fails.
        if (callback != null) {
            callback.onBuyNow(salepage.getSalePageId());
        }
        return TorlaNixApiClient.addToShoppingCart(
                AppConfig.INSTANCE.getShopId(),
                salepage.getSalePageId(),
                salepage.getSaleProductSKUId(),
                salepage.getQty(),
                "",
                0
        );
    }
}
