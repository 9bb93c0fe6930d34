/*
 * Bridges the checkout screen's presenter to the cart data manager and the checkout API. checkout
 * sends the manager's default data through TorlaNixApiClient, maps the returned code onto one of
 * the CheckoutResultListener callbacks, and keeps the subscription in compositeDisposable so it
 * can be cleared later. loadCart hands fetching to the ShoppingCartView held in cartView. The
 * presenter writes cartView and clears compositeDisposable directly, so both fields are shared
 * state, and cartView must be set before loadCart runs.
 */
package com.torlanix.module.shoppingcart.ui.checkoutanddelivery;

import com.torlanix.base.modules.session.IShoppingCartDataManager;
import com.torlanix.base.modules.session.OnFetchShoppingCartListener;
import com.torlanix.base.retrofit.ApiSubscriber;
import com.torlanix.base.retrofit.CompositeDisposableHelper;
import com.torlanix.data.ApiReturnCode;
import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartV4;
import com.torlanix.module.shoppingcart.callback.CartEmptyListener;
import com.torlanix.module.shoppingcart.ui.ShoppingCartView;
import com.torlanix.retrofit.TorlaNixApiClient;

public final class CheckoutAndDeliveryModel {
    /**
     * Left null by the constructor; the presenter's selectOption assigns it, and loadCart
     * dereferences it.
     */
    ShoppingCartView cartView;
    IShoppingCartDataManager cartManager;
    CompositeDisposableHelper compositeDisposable = new CompositeDisposableHelper();

    public CheckoutAndDeliveryModel(IShoppingCartDataManager cartManager) {
        this.cartManager = cartManager;
    }

    public ShoppingCartV4 getShoppingCart() {
        return cartManager.getShoppingCart();
    }

    void checkout(final CheckoutAndDeliveryModel.CheckoutResultListener listener) {
        // Adding the subscription to compositeDisposable lets the presenter's submitOrder clear it
        // together with the view's subscriptions.
        this.compositeDisposable.add(TorlaNixApiClient.checkout(cartManager.getDefaultData())
                .subscribeWith(new ApiSubscriber<ReturnCode>() {
                    @Override
                    public void onNext(ReturnCode result) {
                        ApiReturnCode returnCode = ApiReturnCode.fromCode(result.ReturnCode);
                        ShoppingCartV4 shoppingCartV4 = getShoppingCart();
                        // Only four codes are handled. API0001 goes to onSuccess and API0006 to
                        // onWarning, both with the selected pay type's statisticsTypeDef. API0002
                        // goes to onCartEmpty and API0007 to onError. Any other code calls no
                        // listener.
                        switch (returnCode) {
                            case API0001:
                                listener.onSuccess(result, shoppingCartV4.getShoppingCartData().getSelectedCheckoutPayTypeGroup().getStatisticsTypeDef());
                                break;
                            case API0006:
                                listener.onWarning(result, shoppingCartV4.getShoppingCartData().getSelectedCheckoutPayTypeGroup().getStatisticsTypeDef());
                                break;
                            case API0002:
                                listener.onCartEmpty();
                                break;
                            case API0007:
                                listener.onError(result);
                                break;
                            default:
                                break;
                        }
                    }
                }));
    }

    public void loadCart(final CartLoadedListener listener, final CartEmptyListener emptyListener) {
        // Both callbacks only forward to the caller's listeners, so the ShoppingCartView decides
        // which one fires.
        cartView.fetchCartDetail(new OnFetchShoppingCartListener() {
            @Override
            public void onFetchShoppingCart(ShoppingCartV4 shoppingCartV4) {
                listener.onCartLoaded(shoppingCartV4);
            }
        }, new CartEmptyListener() {
            @Override
            public void onCartEmpty() {
                emptyListener.onCartEmpty();
            }
        });
    }

    public interface CheckoutResultListener {
        void onSuccess(ReturnCode returnCode, String statisticsTypeDef);

        void onCartEmpty();

        void onWarning(ReturnCode returnCode, String statisticsTypeDef);

        void onError(ReturnCode returnCode);
    }

    public interface CartLoadedListener {
        void onCartLoaded(ShoppingCartV4 shoppingCartV4);
    }
}
