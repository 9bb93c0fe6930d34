/*
 * Builds the two requests of an add to cart: the sale page, passed through SalePageV2UseCase, and
 * the add-item call itself.
 */
package com.torlanix.ui.addcart;

import com.torlanix.base.config.AppConfig;
import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.data.model.salepagev2info.SalePageWrapper;
import com.torlanix.product.SalePageV2UseCase;
import com.torlanix.retrofit.TorlaNixApiClient;

import io.reactivex.Flowable;

/**
 * The server requests of an add-to-cart button: the sale page, then the add itself.
 */
public class AddShoppingCartRequester {

    public Flowable<SalePageWrapper> getSalePage(int salePageId) {
        // The raw page response goes through SalePageV2UseCase.request before subscribers see it.
        return TorlaNixApiClient.getSalePageV2Info(salePageId, "", AppConfig.INSTANCE.getSessionId(), "AndroidApp")
                .flatMap(SalePageV2UseCase::request);
    }

    public Flowable<ReturnCode> addToCart(int shopId, int salePageId, int skuId, int qty) {
        // Asks the server to add qty items of the chosen SKU to the cart.
        return TorlaNixApiClient.addShoppingCartItem(shopId, salePageId, skuId, qty, "", 0);
    }
}
