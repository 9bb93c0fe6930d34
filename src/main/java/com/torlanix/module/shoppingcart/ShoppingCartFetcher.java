/*
 * Loads the shopping cart and the phantom-member flag from the API through TorlaNixApiClient,
 * adding each subscription to the caller's CompositeDisposableHelper. Both cart methods first hand
 * the raw JSON response to setDefaultData, then parse it with Gson into a ShoppingCartV4 for the
 * optional listener. The two cart methods differ only in where the shop id comes from. The
 * phantom-member check reports to its listener only on a positive answer.
 */
package com.torlanix.module.shoppingcart;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.torlanix.AppInitializer;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.modules.session.IShoppingCartDataManager;
import com.torlanix.base.modules.session.IShoppingCartFetcher;
import com.torlanix.base.modules.session.OnFetchCheckIsPhantomMemberListener;
import com.torlanix.base.modules.session.OnFetchShoppingCartListener;
import com.torlanix.base.retrofit.ApiSubscriber;
import com.torlanix.base.retrofit.CompositeDisposableHelper;
import com.torlanix.data.ApiUrls;
import com.torlanix.data.model.memberzone.PhantomMember;
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartV4;
import com.torlanix.retrofit.TorlaNixApiClient;

public final class ShoppingCartFetcher implements IShoppingCartFetcher {

    /**
     * Package-private, so instances come from this package; ShoppingCartModule creates a new one
     * on each start.
     */
    ShoppingCartFetcher() {
    }

    @Override
    public final void fetchShoppingCart(@NonNull CompositeDisposableHelper compositeDisposableHelper, @Nullable
            final OnFetchShoppingCartListener listener) {

        // Shop id and cart type both come from AppConfig here, unlike refreshShoppingCart, which
        // reads the shop id from the app settings object.
        compositeDisposableHelper.add(TorlaNixApiClient.getShoppingCart(
                AppConfig.instance.getShopId(),
                AppConfig.instance.getCartType()
        ).subscribeWith(new ApiSubscriber<String>() {

            @Override
            public void onNext(String s) {
                // The raw response is stored before parsing, so it is kept even when listener is
                // null and nobody is notified.
                AppInitializer.getAppSettings().setDefaultData(s);

                JsonElement jsonElement = new JsonParser().parse(s);
                if (listener != null) {
                    listener.onFetchShoppingCart(ApiUrls.gson.fromJson(jsonElement, ShoppingCartV4.class));
                }
            }
        }));
    }

    @Override
    public final void refreshShoppingCart(
            @NonNull CompositeDisposableHelper compositeDisposableHelper,
            final @Nullable OnFetchShoppingCartListener listener) {

        final IShoppingCartDataManager shoppingCartDataManager
                = AppInitializer.getAppSettings();

        // Only the shop id differs from fetchShoppingCart: it is taken from the stored settings
        // object, while the cart type still comes from AppConfig.
        compositeDisposableHelper.add(TorlaNixApiClient.getShoppingCart(
                shoppingCartDataManager.getShopId(), AppConfig.instance.getCartType()
        ).subscribeWith(new ApiSubscriber<String>() {

            @Override
            public void onNext(String s) {
                shoppingCartDataManager.setDefaultData(s);

                JsonElement jsonElement = new JsonParser().parse(s);
                if (listener != null) {
                    listener.onFetchShoppingCart(ApiUrls.gson.fromJson(jsonElement, ShoppingCartV4.class));
                }
            }
        }));
    }

    @Override
    public final void checkIsPhantomMember(
            @NonNull CompositeDisposableHelper compositeDisposableHelper,
            final @NonNull
            OnFetchCheckIsPhantomMemberListener listener) {

        compositeDisposableHelper.add(TorlaNixApiClient.getPhantomMember().subscribeWith(new ApiSubscriber<PhantomMember>() {
            @Override
            public void onNext(PhantomMember value) {
                // Only a true Data value reaches the listener, always with true and the server's
                // Message; a false value calls nothing.
                if (value.Data) {
                    listener.onFetchCheckIsPhantomMember(value.Message, true);
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        }));
    }
}
