package com.torlanix.ui.cart;

import androidx.annotation.StringRes;

import com.torlanix.data.model.salepagev2info.SalePageWrapper;
import com.torlanix.ui.AddShoppingCartButton;

/**
 * Adding a sale page to the cart from a screen that is not a product list.
 */
public final class AddToCartHelper {

    private AddToCartHelper() {
    }

    /**
     * The screen's side of adding to the cart: a sale page with a single SKU goes to addToCart,
     * one with a choice goes to showSkuDialog; progress, errors and tracking are shown by the
     * screen.
     */
    public interface Callback {

        void addToCart(SalePageWrapper salePageWrapper, AddShoppingCartButton.Callback callback);

        void showProgress();

        void trackEvent(@StringRes int categoryId, @StringRes int actionId, @StringRes int labelId);

        void showError(@StringRes int message);

        void showSkuDialog(SalePageWrapper data, AddShoppingCartButton.Callback callback);
    }
}
