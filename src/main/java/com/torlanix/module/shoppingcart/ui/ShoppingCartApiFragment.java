/*
 * Cart network operations for a fragment. Each public method starts a request through
 * TorlaNixApiClient, adds its subscription to a shared helper and reports the outcome to a
 * callback that may be null. updatePointsPayOption and checkSalePages fetch a sale page before
 * removing cart items, and checkSalePages reports only after every item has been handled. All
 * tracked subscriptions are cleared in onStop. Injection runs in onAttach, so cartStore is usable
 * only once the fragment is attached.
 */
package com.torlanix.module.shoppingcart.ui;

import android.content.Context;

import com.torlanix.base.config.AppConfig;
import com.torlanix.base.modules.session.CartEvent;
import com.torlanix.base.modules.session.IShoppingCartDataManager;
import com.torlanix.base.retrofit.ApiSubscriber;
import com.torlanix.base.retrofit.CompositeDisposableHelper;
import com.torlanix.base.views.fragment.BaseFragment;
import com.torlanix.data.ApiUrls;
import com.torlanix.data.model.apirequest.ShoppingCartUpdateQtyValue;
import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.data.model.shoppingcart.v4.SalePageList;
import com.torlanix.module.shoppingcart.ShoppingCartModule;
import com.torlanix.module.shoppingcart.callback.ItemCountCallback;
import com.torlanix.module.shoppingcart.callback.RemoveItemCallback;
import com.torlanix.module.shoppingcart.callback.ReturnCodeCallback;
import com.torlanix.module.shoppingcart.callback.SoldOutCallback;
import com.torlanix.retrofit.TorlaNixApiClient;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.util.List;

import javax.inject.Inject;

public class ShoppingCartApiFragment extends BaseFragment {

    @Inject
    public IShoppingCartDataManager cartStore;

    /**
     * Collects every request this fragment starts so that onStop can clear them together.
     */
    private CompositeDisposableHelper subscriptions = new CompositeDisposableHelper();

    @Override
    public void onAttach(Context context) {
        // Injection comes before super.onAttach so cartStore is already set when the base class
        // attach logic runs.
        ShoppingCartModule.getInstance().component.inject(this);
        super.onAttach(context);
    }

    /**
     * Sends a quantity update built from the event. A non-null callback gets the server's return
     * code on a response, and gets onFailure after ApiSubscriber's own error handling when the
     * request errors.
     */
    public final void updateSalePageQty(final ReturnCodeCallback callback, CartEvent event) {

        ShoppingCartUpdateQtyValue cartUpdate = new ShoppingCartUpdateQtyValue();
        cartUpdate.SalePageId = event.getSalePageId();
        cartUpdate.ShopId = event.getShopId();
        cartUpdate.SaleProductSKUId = event.getSaleProductSkuId();
        cartUpdate.SalePageGroupSeq = event.getSalePageGroupSeq();
        cartUpdate.Qty = event.getQty();
        // Points-pay pairs are tagged "PointsPay" and carry their pointsPayId. Any other item
        // sends an empty type and id 0; for example, a regular item with Qty 3 sends
        // OptionalTypeDef "" and OptionalTypeId 0.
        cartUpdate.OptionalTypeDef = event.isPointsPayPair() ? "PointsPay" : "";
        cartUpdate.OptionalTypeId = event.isPointsPayPair() ? event.getPointsPayId() : 0;

        // The request goes out as a JSON string serialized with the shared Gson instance.
        String value = ApiUrls.gson.toJson(cartUpdate);
        subscriptions.add(TorlaNixApiClient.updateShoppingCartQty(value)
                .subscribeWith(new ApiSubscriber<ReturnCode>() {
                    @Override
                    public void onNext(ReturnCode returnCode) {
                        if (callback != null) {
                            callback.onReturnCode(returnCode);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }
                }));
    }

    /**
     * Calls removeShoppingCartItem with the given keys. The callback hears only of success, and
     * any response string counts as one; errors are left to ApiSubscriber's default handling.
     */
    public final void updateSalePageOption(final RemoveItemCallback callback,
            int shopId, int salePageId, int skuId, int salePageGroupSeq, String optionalTypeDef, int option) {
        subscriptions.add(TorlaNixApiClient.removeShoppingCartItem(shopId, salePageId, skuId, salePageGroupSeq, optionalTypeDef, option)
                .subscribeWith(new ApiSubscriber<String>() {
                    @Override
                    public void onNext(String response) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }
                }));
    }

    public final void updatePointsPayOption(final SoldOutCallback callback,
            final int shopId, final int salePageId, final int skuId, final int salePageGroupSeq,
            final String optionalTypeDef, final int option) {

        // The sale page is fetched first and its content is ignored. The removal starts only after
        // that fetch emits, so if the fetch fails the item is not removed and the callback is not
        // called.
        subscriptions.add(TorlaNixApiClient.getSalePage(salePageId, shopId)
                .flatMap(new Function<String, Flowable<String>>() {
                    @Override
                    public Flowable<String> apply(@io.reactivex.annotations.NonNull String s) throws Exception {
                        return TorlaNixApiClient.removeShoppingCartItem(
                                shopId,
                                salePageId,
                                skuId,
                                salePageGroupSeq,
                                optionalTypeDef,
                                option);
                    }
                }).subscribeWith(new ApiSubscriber<String>() {
                    @Override
                    public void onNext(String response) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }
                }));
    }

    /**
     * Removes every listed sale page from the cart. Each entry is first checked with a sale-page
     * fetch; then the cart cache is cleared and the item is removed.
     */
    public final void checkSalePages(final SoldOutCallback callback, List<SalePageList> salePages) {

        subscriptions.add(
                Flowable.fromIterable(salePages)
                        .flatMap(new Function<SalePageList, Flowable<SalePageList>>() {
                            @Override
                            public Flowable<SalePageList> apply(
                                    @io.reactivex.annotations.NonNull final SalePageList salePageList) throws Exception {
                                return TorlaNixApiClient.getSalePage(salePageList.getSalePageId(), getShopId())
                                        .flatMap(new Function<String, Flowable<SalePageList>>() {
                                            @Override
                                            public Flowable<SalePageList> apply(
                                                    @io.reactivex.annotations.NonNull String salePage) throws Exception {
                                                // The fetched page is discarded and the original
                                                // list entry is passed on, so the removal below has
                                                // its SKU, group and points-pay data.
                                                return Flowable.just(salePageList);
                                            }
                                        });
                            }
                        })
                        .flatMap(new Function<SalePageList, Flowable<String>>() {
                            @Override
                            public Flowable<String> apply(
                                    @io.reactivex.annotations.NonNull SalePageList salePageList) throws Exception {
                                // Runs once per item, just before that item's removal request.
                                cartStore.clearCartCache();
                                int optionId = 0;
                                String optionTypeDef = "";
                                // Same tagging as updateSalePageQty: a points-pay pair sends
                                // "PointsPay" with its pointsPayId, and any other item sends ""
                                // and 0.
                                if (salePageList.isPointsPayPair()) {
                                    optionId = salePageList.getPointsPayPair().getPointsPayId();
                                    optionTypeDef = "PointsPay";
                                }
                                return TorlaNixApiClient.removeShoppingCartItem(
                                        getShopId(), salePageList.getSalePageId(), salePageList.getSaleProductSKUId(),
                                        salePageList.getSalePageGroupSeq(), optionTypeDef, optionId);
                            }
                        }).subscribeWith(new ApiSubscriber<String>() {

                    // Individual removal responses are ignored; only overall completion is
                    // reported.
                    @Override
                    public void onNext(String returnCode) {
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }
                }));
    }

    /**
     * Requests the item count for the given shop and passes the raw response string to the
     * callback without parsing it.
     */
    public final void fetchCartPrompt(final ItemCountCallback callback, int shopId) {
        subscriptions.add(TorlaNixApiClient.getShoppingCartItemCount(shopId)
                .subscribeWith(new ApiSubscriber<String>() {
                    @Override
                    public void onNext(String cartProfitPrompt) {
                        if (callback != null) {
                            callback.onItemCount(cartProfitPrompt);
                        }
                    }
                }));
    }

    /**
     * Reads the shop id from AppConfig at call time, so a changed configuration is picked up by
     * the next request.
     */
    public static int getShopId() {
        return AppConfig.INSTANCE.getShopId();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clears every subscription added by the methods above once the fragment stops;
        // super.onStop runs first.
        subscriptions.disposables.clear();
    }
}
