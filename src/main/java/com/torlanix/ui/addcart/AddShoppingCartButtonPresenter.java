/*
 * Runs an add to cart in two requests: it first loads the sale page, then decides whether to add
 * at once, open the SKU sheet or show a message. Only a page with exactly the plain case, a SKU on
 * sale with no SKU choice and no points pay, reaches the second request, which adds one item.
 * Every outcome calls onRequestEnd after onRequestStart, either directly or from the add request's
 * subscriber. Both subscriptions are kept in one disposable holder.
 */
package com.torlanix.ui.addcart;

import com.torlanix.R;
import com.torlanix.base.activity.ShoppingCartCountHelper;
import com.torlanix.base.retrofit.ApiSubscriber;
import com.torlanix.base.retrofit.CompositeDisposableHelper;
import com.torlanix.data.ApiReturnCode;
import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.data.model.salepage.SKUPropertySet;
import com.torlanix.data.model.salepagev2info.SalePageWrapper;
import com.torlanix.ui.AddShoppingCartButton;

/**
 * The add-to-cart button of a product row (buy extra, baskets): loads the sale page; one SKU on
 * sale goes into the cart at once (quantity 1), several SKUs or points-pay options open the SKU
 * sheet, a sold-out page only says so.
 */
public class AddShoppingCartButtonPresenter {

    /**
     * Must be set before addToCart; while null, addToCart does nothing.
     */
    public Integer salePageId;
    public String salePageCode;
    public String salePageKindDef;

    private final AddShoppingCartButton.ButtonType buttonType;
    private final AddShoppingCartContract.Callback callback;
    private final AddShoppingCartRequester requester;
    private final CompositeDisposableHelper disposables = new CompositeDisposableHelper();

    public AddShoppingCartButtonPresenter(AddShoppingCartButton.ButtonType buttonType,
                                          AddShoppingCartContract.Callback callback,
                                          AddShoppingCartRequester requester) {
        this.buttonType = buttonType;
        this.callback = callback;
        this.requester = requester;
    }

    public void addToCart() {
        if (salePageId == null) {
            return;
        }
        // Progress starts here; each branch below ends it before showing its result.
        callback.onRequestStart();
        disposables.add(requester.getSalePage(salePageId).subscribeWith(new ApiSubscriber<SalePageWrapper>() {
            @Override
            public void onNext(SalePageWrapper salePage) {
                // Any return code other than API0001 is treated as a page that can't be shown.
                if (!ApiReturnCode.API0001.name().equals(salePage.getSalePageV2InfoReturnCode())) {
                    callback.onRequestEnd();
                    callback.showToast(R.string.salepage_not_available);
                    return;
                }
                SKUPropertySet sku = firstOnSale(salePage);
                // Nothing shown is left to sell, so the page counts as sold out.
                if (sku == null) {
                    callback.onRequestEnd();
                    callback.showToast(R.string.product_card_sold_out);
                } else if (salePage.hasSKU() || salePage.isPointsPayProduct()) {
                    callback.onRequestEnd();
                    callback.showSkuDialog(salePage, buttonType);
                    callback.trackCategoryEvent(buttonType.getCategory(), buttonType.getAction(), String.valueOf(salePageId));
                } else {
                    // Progress stays on here; the add request's subscriber ends it.
                    add(salePage, sku);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.onRequestEnd();
                callback.showToast(R.string.network_snackbar_message);
            }
        }));
    }

    private void add(final SalePageWrapper salePage, SKUPropertySet sku) {
        // The quantity is always 1.
        disposables.add(requester.addToCart(salePage.getShopId(), salePage.getSalePageId(), sku.SaleProductSKUId, 1)
                .subscribeWith(new ApiSubscriber<ReturnCode>() {
                    @Override
                    public void onNext(ReturnCode returnCode) {
                        callback.onRequestEnd();
                        // API5101 is taken as success: the cart count is refreshed, then the
                        // success callback and tracking follow.
                        if (ApiReturnCode.API5101.name().equals(returnCode.ReturnCode)) {
                            ShoppingCartCountHelper.callShoppingCartItemCount();
                            callback.showToast(R.string.add_cart_success);
                            callback.onAddToCartSuccess(salePage, buttonType);
                            callback.trackCategoryEvent(buttonType.getCategory(), buttonType.getAction(), String.valueOf(salePageId));
                        } else {
                            // On any other code the server's own message is shown.
                            callback.showToast(returnCode.Message);
                        }
                        // The callback gets the server's answer whether or not the add succeeded.
                        callback.onCartClicked(returnCode);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onRequestEnd();
                        callback.showToast(R.string.network_snackbar_message);
                    }
                }));
    }

    /** The first shown SKU that can still be sold, or null when all are sold out. */
    private static SKUPropertySet firstOnSale(SalePageWrapper salePage) {
        // Checks SKUs in list order; for example, a hidden SKU with 5 left, then a shown one with
        // 0, then a shown one with 2 gives the third.
        for (SKUPropertySet sku : salePage.getSKUPropertySetList()) {
            if (sku.IsShow && sku.SellingQty > 0) {
                return sku;
            }
        }
        return null;
    }
}
