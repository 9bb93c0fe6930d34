/*
 * Shared base for cart activities. It injects the cart store and repository, builds the two
 * buy-extra presenters, and provides the fetch methods declared by ShoppingCartView. Every request
 * it starts goes into one subscriptions helper, which the buy-extra call object also receives and
 * which onStop and clearSubscriptions clear. fetchShippingSettings gives a non-null callback
 * settings data on both success and failure: a non-success code or an error yields empty lists.
 * fetchCartDetail stores the last cart JSON in the cart store and sends it with the next request.
 */
package com.torlanix.module.shoppingcart.ui;

import android.os.Bundle;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.torlanix.activity.ToolbarActivity;
import com.torlanix.analytics.ItemViewTracker;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.modules.session.IShoppingCartFetcher;
import com.torlanix.base.modules.session.IShoppingCartDataManager;
import com.torlanix.base.modules.session.OnFetchShoppingCartListener;
import com.torlanix.base.retrofit.ApiSubscriber;
import com.torlanix.base.retrofit.CompositeDisposableHelper;
import com.torlanix.data.ApiReturnCode;
import com.torlanix.data.ApiUrls;
import com.torlanix.data.model.shoppingcart.v4.ShopPayShippingData;
import com.torlanix.data.model.shoppingcart.v4.ShopPayShippingReturnCode;
import com.torlanix.data.model.shoppingcart.v4.ShopPayTypeDisplaySettingDetail;
import com.torlanix.data.model.shoppingcart.v4.ShopShippingTypeDisplaySettingDetail;
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartV4;
import com.torlanix.module.shoppingcart.ShoppingCartModule;
import com.torlanix.module.shoppingcart.callback.CartEmptyListener;
import com.torlanix.module.shoppingcart.callback.ShopPayShippingCallback;
import com.torlanix.module.shoppingcart.callback.ShoppingCartEventCallback;
import com.torlanix.module.shoppingcart.ui.checksalepage.buyextra.BuyExtraCall;
import com.torlanix.module.shoppingcart.ui.checksalepage.buyextra.BuyExtraListeners;
import com.torlanix.module.shoppingcart.ui.checksalepage.buyextra.BuyExtraPresenter;
import com.torlanix.module.shoppingcart.ui.checksalepage.buyextra.BuyExtraPresenter2;
import com.torlanix.retrofit.TorlaNixApiClient;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 購物車Activity基類別，處理共用資訊(訂閱等)
 */
public abstract class ShoppingCartBaseActivity extends ToolbarActivity
        implements ShoppingCartEventCallback, ShoppingCartView {

    /**
     * This field and cartRepository are injected in onCreate before super.onCreate, and they are
     * null until that point.
     */
    @Inject
    public IShoppingCartDataManager cartStore;

    @Inject
    public IShoppingCartFetcher cartRepository;

    private BuyExtraPresenter buyExtraPresenter;
    private BuyExtraPresenter2 buyExtraHelper;

    /**
     * Package-private so subclasses in this package can pass it to repository calls, as
     * ShoppingCartActivity does in its phantom-member check.
     */
    CompositeDisposableHelper subscriptions = new CompositeDisposableHelper();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ShoppingCartModule.getInstance().component.inject(this);
        super.onCreate(savedInstanceState);

        // Both presenters share one BuyExtraCall. It carries this activity's subscriptions and the
        // shop id read once at creation, so presenter requests are cleared together with the
        // activity's own.
        BuyExtraCall call = new BuyExtraCall(subscriptions, AppConfig.INSTANCE.getShopId());
        buyExtraPresenter = new BuyExtraPresenter(
                this, new ItemViewTracker<>(), call, new BuyExtraListeners());
        buyExtraHelper = new BuyExtraPresenter2(
                this, new ItemViewTracker<>(), call, new BuyExtraListeners());
    }

    @Override
    public final void fetchShoppingCart(OnFetchShoppingCartListener listener) {
        // Delegates to the repository with this activity's subscriptions, so the fetch is cleared
        // on stop like every other request here.
        cartRepository.fetchShoppingCart(subscriptions, listener);
    }

    public final void fetchShippingSettings(final ShopPayShippingCallback callback) {
        subscriptions.add(TorlaNixApiClient.getShopPayShippingType(
                AppConfig.INSTANCE.getShopId(), AppConfig.INSTANCE.getSessionId())
                .subscribeWith(new ApiSubscriber<ShopPayShippingReturnCode>() {
                    @Override
                    public void onNext(ShopPayShippingReturnCode shopShippingReturnCode) {
                        // Success requires the API0001 code, compared without regard to case; only
                        // then is the server's data passed on.
                        if (callback != null && ApiReturnCode.API0001.toString().equalsIgnoreCase(shopShippingReturnCode.getReturnCode())) {
                            callback.onShippingData(shopShippingReturnCode.getData());
                        } else if (callback != null) {
                            List<ShopShippingTypeDisplaySettingDetail> shippingDetail;
                            shippingDetail = new ArrayList<>();
                            List<ShopPayTypeDisplaySettingDetail> payTypeDetail;
                            payTypeDetail = new ArrayList<>();
                            ShopPayShippingData data = new ShopPayShippingData(
                                    shippingDetail, payTypeDetail);
                            callback.onShippingData(data);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            List<ShopShippingTypeDisplaySettingDetail> shippingDetail;
                            shippingDetail = new ArrayList<>();
                            List<ShopPayTypeDisplaySettingDetail> payTypeDetail;
                            payTypeDetail = new ArrayList<>();
                            ShopPayShippingData data = new ShopPayShippingData(
                                    shippingDetail, payTypeDetail);
                            callback.onShippingData(data);
                        }
                    }
                })
        );
    }

    @Override
    public final void fetchCartDetail(final OnFetchShoppingCartListener listener,
            final CartEmptyListener emptyListener) {

        // The cart JSON stored by the previous response is sent as input to this request.
        String cartJson = cartStore.getDefaultData();

        subscriptions.add(
                TorlaNixApiClient.getShoppingCart(cartJson, AppConfig.INSTANCE.getSessionId())
                        .subscribeWith(new ApiSubscriber<String>() {
                            @Override
                            public void onNext(String json) {

                                // keep this data
                                cartStore.setDefaultData(json);

                                JsonParser parser = new JsonParser();
                                // Parsed into a JSON tree first, then mapped to ShoppingCartV4
                                // with the shared Gson instance.
                                JsonElement parsedShoppingCartV4 = parser.parse(json);

                                if (listener != null) {
                                    listener.onFetchShoppingCart(ApiUrls.gson.fromJson(
                                            parsedShoppingCartV4, ShoppingCartV4.class));
                                }
                            }

                            @Override
                            public void onError(Throwable t) {
                                // Any request error is reported as an empty cart. emptyListener
                                // has no null check, so callers must pass one.
                                emptyListener.onCartEmpty();
                            }
                        }));
    }

    @Override
    public void onStop() {
        // Drops all tracked requests, including the repository fetches and buy-extra calls that
        // share this helper.
        subscriptions.disposables.clear();
        super.onStop();
    }

    @Override
    public final void clearSubscriptions() {
        // Same clearing as onStop, for callers that need to drop pending requests while the
        // activity keeps running.
        this.subscriptions.disposables.clear();
    }

    @Override
    public final BuyExtraPresenter getBuyExtraPresenter() {
        return buyExtraPresenter;
    }

    @Override
    public final BuyExtraPresenter2 getBuyExtraHelper() {
        return buyExtraHelper;
    }
}
