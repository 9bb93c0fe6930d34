/*
 * Defines what the buy-extra list needs from its host: a callback for load results, plus hooks
 * that item views and the list call for button state, scroll and view tracking, navigation and
 * cart-change notification.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.buyextra;

import com.torlanix.data.model.shoppingcart.buyextra.BuyExtraData;
import com.torlanix.data.model.shoppingcart.buyextra.SalePage;
import com.torlanix.ui.AddShoppingCartButton;

public interface BuyExtraComponent {
    interface BuyExtraCallback {
        void onBuyExtraResult(BuyExtraData data, boolean isSuccessful);
    }
    AddShoppingCartButton.ButtonType createAddCartButtonState();
    void setMaxViewedPosition(int position);
    void openSalePage(SalePage data);
    void trackSalePageView(SalePage data, int position);
    void notifyCartChanged();
    boolean canAddToCart();

    interface Refreshable {
        void onRefresh();
    }
}
