/*
 * Loads the buy-extra recommendation data through the repository and hands it, together with the
 * current spend difference, to the attached view. It records sale-page impressions and a single
 * list-view analytics event for each presenter instance. It relays cart-change notifications to
 * the listeners kept in the listener holder. The view, view callback and difference are set from
 * outside, and loading only renders once the view callback exists. canAddToCart depends entirely
 * on the difference value.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.buyextra;

import com.torlanix.R;

import android.app.Activity;

import androidx.annotation.VisibleForTesting;

import com.torlanix.analytics.AnalyticsTracker;
import com.torlanix.analytics.ItemViewTracker;
import com.torlanix.base.utils.navigator.type.EcPageType;
import com.torlanix.data.model.shoppingcart.buyextra.BuyExtraData;
import com.torlanix.data.model.shoppingcart.buyextra.SalePage;
import com.torlanix.retrofit.TorlaNixApiClient;
import com.torlanix.ui.AddShoppingCartButton;

import java.math.BigDecimal;

public final class BuyExtraPresenter2 implements BuyExtraComponent {
    private final ItemViewTracker<SalePage> salePageAdapter;

    private final BuyExtraCall repository;

    /**
     * Assigned directly by the owner. It may be null, so every render path checks it first.
     */
    public BuyExtraView2 view;

    BuyExtraContainer viewCallback;

    // -1 until an item has been viewed
    private int lastVisiblePosition = -1;

    /**
     * Remaining amount to spend. It is read both when rendering and by canAddToCart.
     */
    public BigDecimal difference = BigDecimal.ZERO;

    @VisibleForTesting
    public BuyExtraData buyExtraData;

    @VisibleForTesting
    public boolean available;

    private BuyExtraListeners listenerHolder;

    private boolean hasLogged = false;

    public final Activity activity;

    public BuyExtraPresenter2(Activity activity, ItemViewTracker<SalePage> salePageAdapter,
                                BuyExtraCall repository, BuyExtraListeners listenerHolder) {
        this.activity = activity;
        this.salePageAdapter = salePageAdapter;
        this.repository = repository;
        this.listenerHolder = listenerHolder;
    }

    public final void setViewCallback(BuyExtraContainer viewCallback) {
        this.viewCallback = viewCallback;
    }

    public final void setDifference(BigDecimal difference) {
        this.difference = difference;
    }

    public final void loadBuyExtraData() {
        // The request is built with the repository's own retryLimit. The callback receives the
        // parsed data and an availability flag.
        this.repository.subscribeBuyExtra(
                TorlaNixApiClient.getBuyExtra(this.repository.retryLimit),
                (data, isAvailable) -> {
                    // The data and flag are stored even when unavailable, so hasBuyExtraData and
                    // isAvailable reflect the latest response.
                    buyExtraData = data;
                    available = isAvailable;

                    // Only an available result triggers showLoading and rendering. viewCallback
                    // must be set beforehand through setViewCallback.
                    if (available) {
                        viewCallback.showLoading();

                        if (view != null) {
                            view.showBuyExtra(data, difference);
                        }
                    }
                });
    }

    /**
     * Re-renders with the stored data and the current difference, for example after setDifference.
     * showBuyExtra reads the data's fields, so callers should check hasBuyExtraData first.
     */
    public final void refreshView() {
        if (view != null) {
            view.showBuyExtra(buyExtraData, difference);
        }
    }

    public final boolean hasBuyExtraData() {
        return buyExtraData != null;
    }

    public final boolean isAvailable() {
        return available;
    }

    @Override
    public final AddShoppingCartButton.ButtonType createAddCartButtonState() {
        return new AddShoppingCartButton.ButtonType.ShoppingCartRecommend();
    }

    @Override
    public final void setMaxViewedPosition(int pos) {
        // Keeps only the furthest position reported. Reports of 3, then 1, then 5 leave it at 5.
        if (pos > this.lastVisiblePosition) {
            this.lastVisiblePosition = pos;
        }
    }

    @Override
    public final void trackSalePageView(SalePage item, int position) {

        // The flag makes the list-view event fire once per presenter, however many items are
        // shown.
        if (hasLogged == false) {
            hasLogged = true;
            AnalyticsTracker.logViewItemList(activity.getString(R.string.fa_shopping_cart),
                activity.getString(R.string.fa_shopping_cart_module1),
                buyExtraData.getTitle());
        }

        // The impression callback is handed to salePageAdapter, which decides whether and when it
        // runs for this item and position.
        salePageAdapter.notifyItemViewOnce(item, position, (viewedItem, position1) -> {
            SalePage salePage = viewedItem;
            String id = String.valueOf(salePage.getId());
            String name = salePage.getTitle();

            AnalyticsTracker.logProductImpression(
                    id,
                    name,
                    position1,
                    EcPageType.BuyExtra.format(this.activity));

            // Converts the zero-based position to one-based, so the first item (position 0) is
            // logged as 1.
            AnalyticsTracker.logViewItemListContent(position1 + 1, id, name);
        });
    }

    @Override
    public final void openSalePage(SalePage salePage) {
        BuyExtraListeners.openSalePage(this.activity, salePage);
    }

    public final void addListener(Refreshable reportingListener) {
        this.listenerHolder.addListener(reportingListener);
    }

    public final void removeListener(Refreshable reportingListener) {
        this.listenerHolder.removeListener(reportingListener);
    }

    @Override
    public final void notifyCartChanged() {
        this.listenerHolder.notifyListeners();
    }

    @Override
    public final boolean canAddToCart() {
        // compareTo ignores scale, so a difference of 0.00 also counts as zero. Any positive or
        // negative remainder blocks adding.
        return difference.compareTo(BigDecimal.ZERO) == 0;
    }
}
