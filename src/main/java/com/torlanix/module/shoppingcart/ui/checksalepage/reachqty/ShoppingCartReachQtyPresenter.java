/*
 * Fetches the shopping cart for the configured shop and cart type and hands the raw JSON to the
 * injected data manager. It then parses that JSON into a ShoppingCartV4 kept on the fragment and
 * reports the result to an optional listener. The subscription is held in a disposable container
 * that is cleared in onStop, so a response that arrives after the fragment stops is dropped and
 * the fetch must be issued again.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.reachqty;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.modules.session.IShoppingCartDataManager;
import com.torlanix.base.modules.session.OnFetchShoppingCartListener;
import com.torlanix.base.retrofit.ApiSubscriber;
import com.torlanix.base.retrofit.CompositeDisposableHelper;
import com.torlanix.base.views.fragment.BaseFragment;
import com.torlanix.data.ApiUrls;
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartV4;
import com.torlanix.module.shoppingcart.ShoppingCartModule;
import com.torlanix.retrofit.TorlaNixApiClient;

public class ShoppingCartReachQtyPresenter extends BaseFragment {
    private CompositeDisposableHelper disposables = new CompositeDisposableHelper();
    public IShoppingCartDataManager view;
    private ShoppingCartV4 shoppingCart;

    @Override
    public void onAttach(Context activity) {
        // Injection runs before super.onAttach, so view is already set before any fetch can use
        // it.
        ShoppingCartModule.getInstance().component.inject(this);
        super.onAttach(activity);
    }

    public final void fetchShoppingCart(final OnFetchShoppingCartListener fetchShoppingCartListener) {
        this.disposables.add(TorlaNixApiClient.getShoppingCart(AppConfig.INSTANCE.getShopId(), AppConfig.INSTANCE.getCartType()).subscribeWith(new ApiSubscriber<String>() {
            @Override
            public final void onNext(String s) {
                // The raw string is handed over before parsing, so the manager still receives it
                // even if parsing then throws.
                ShoppingCartReachQtyPresenter.this.view.setDefaultData(s);
                JsonElement json = new JsonParser().parse(s);
                ShoppingCartReachQtyPresenter.this.shoppingCart = ApiUrls.gson.fromJson(json, ShoppingCartV4.class);
                if (fetchShoppingCartListener != null) {
                    fetchShoppingCartListener.onFetchShoppingCart(ShoppingCartReachQtyPresenter.this.shoppingCart);
                }
            }
        }));
    }

    @Override
    public void onStop() {
        super.onStop();
        this.disposables.compositeDisposable.clear();
    }
}
