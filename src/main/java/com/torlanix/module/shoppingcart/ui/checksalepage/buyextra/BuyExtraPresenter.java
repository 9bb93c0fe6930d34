/*
 * Drives the buy-extra list: it loads the data, hands it to the attached BuyExtraView and acts as
 * the component that item views and the adapter call back into. loadBuyExtra reports its result
 * into buyExtraData and salePagesLoaded, and the container and view must be attached by then for
 * the result to appear. Scroll and view tracking keep their state across calls. Cart changes are
 * passed on to the refresh listeners held in BuyExtraListeners.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.buyextra;

import com.torlanix.R;

import android.app.Activity;

import com.torlanix.analytics.AnalyticsTracker;
import com.torlanix.analytics.ItemViewTracker;
import com.torlanix.base.utils.navigator.type.EcPageType;
import com.torlanix.data.model.shoppingcart.buyextra.BuyExtraData;
import com.torlanix.data.model.shoppingcart.buyextra.SalePage;
import com.torlanix.retrofit.TorlaNixApiClient;
import com.torlanix.ui.AddShoppingCartButton;

public final class BuyExtraPresenter implements BuyExtraComponent {

    public final Activity activity;
    /**
     * Decides, for each sale page and position, whether the impression listener in
     * trackSalePageView runs.
     */
    private final ItemViewTracker<SalePage> pageAdapter;
    private final BuyExtraCall api;
    public BuyExtraData buyExtraData;
    public BuyExtraView buyExtraView;
    private BuyExtraListeners listeners;

    public boolean salePagesLoaded;

    BuyExtraContainer container;

    private String screenName;

    //scroll tracking
    private int maxViewedPosition = -1;

    //view tracking
    private boolean viewTracked = false;

    public BuyExtraPresenter(Activity activity, ItemViewTracker<SalePage> pageAdapter,
            BuyExtraCall api, BuyExtraListeners listeners) {
        this.activity = activity;
        this.pageAdapter = pageAdapter;
        this.api = api;
        this.listeners = listeners;
    }

    public void setContainer(BuyExtraContainer container) {
        this.container = container;
    }

    public void loadBuyExtra() {
        this.api.subscribeBuyExtra(TorlaNixApiClient.getBuyExtra(this.api.retryLimit),
                new BuyExtraCallback() {
                    @Override
                    public void onBuyExtraResult(BuyExtraData data, boolean isSuccessful) {
                        // The data and flag are stored for every result, so a failure sets any
                        // earlier data back to null.
                        buyExtraData = data;
                        salePagesLoaded = isSuccessful;
                        if (salePagesLoaded) {
                            // container has no null check here, so setContainer must run before a
                            // successful result. buyExtraView may still be unset, in which case
                            // the data is kept but not shown.
                            container.hideLoading();
                            if (buyExtraView != null) {
                                buyExtraView.showBuyExtra(data);
                            }
                        }
                    }
                });
    }

    public boolean hasBuyExtraData() {
        return buyExtraData != null;
    }

    public boolean isSalePagesLoaded() {
        return salePagesLoaded;
    }

    @Override
    public AddShoppingCartButton.ButtonType createAddCartButtonState() {
        // Each call returns a new ShoppingCartRecommend state, so every item view gets its own.
        return new AddShoppingCartButton.ButtonType.ShoppingCartRecommend();
    }

    @Override
    public boolean canAddToCart() {
        // Always true, so every item shows its add-to-cart text.
        return true;
    }

    @Override
    public void setMaxViewedPosition(int position) {
        // Keeps the highest position seen; reports of 3, 1 and 5 leave 5.
        if (position > maxViewedPosition) {
            maxViewedPosition = position;
        }
    }

    public void trackScrollPosition() {
        // A value of -1 means no position was recorded, and nothing is logged. Otherwise, for
        // example, a maximum of 4 is logged as 5 out of the list size, which needs buyExtraData to
        // be set.
        int maxPosition = maxViewedPosition + 1; //from zero to one base
        if (maxViewedPosition != -1) {
            AnalyticsTracker.logActionEvent(activity.getString(R.string.ga_navibar_action_shoppingcart),
                    activity.getString(R.string.ga_action_buy_extra_view, maxPosition, buyExtraData.getSalePageList().size()));
        }
    }

    @Override
    public void trackSalePageView(SalePage data, int position) {
        if (!viewTracked) {
            viewTracked = true;
            // The list-view event is logged once per presenter, because viewTracked is never
            // reset. It needs buyExtraData to be set.
            AnalyticsTracker.logViewItemList(activity.getString(R.string.fa_shopping_cart), screenName, buyExtraData.getTitle());
        }
        pageAdapter.notifyItemViewOnce(data, position, new ItemViewTracker.ItemViewListener<SalePage>() {
            @Override
            public void onNewItemView(SalePage data, int position) {
                String id = String.valueOf(data.getId());
                String name = data.getTitle();
                AnalyticsTracker.logProductImpression(id, name, position, EcPageType.BuyExtra.format(activity));
                // The impression uses the zero-based position and the list-content event the
                // one-based one, so position 0 is sent as 0 and as 1.
                AnalyticsTracker.logViewItemListContent(position + 1, id, name);
            }
        });
    }

    @Override
    public void openSalePage(SalePage data) {
        BuyExtraListeners.openSalePage(activity, data);
    }

    public void addRefreshListener(Refreshable listener) {
        listeners.addListener(listener);
    }

    public void removeRefreshListener(Refreshable listener) {
        listeners.removeListener(listener);
    }

    @Override
    public void notifyCartChanged() {
        listeners.notifyListeners();
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }
}
