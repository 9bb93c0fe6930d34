package com.torlanix.ui.cart;

import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.data.model.salepagev2info.SalePageWrapper;
import com.torlanix.ui.AddShoppingCartButton;

/**
 * Adding a product to the cart from a screen that is not the product page (e.g. an activity's web
 * page). The screen takes part through Callback.
 */
public final class AddToCartHelper {

    private AddToCartHelper() {
    }

    /** What the screen does for each step of an add to cart. */
    public interface Callback {
        /** The product is in the cart: offer the cart. */
        void showAlert();

        void showErrorText(String text);

        void trackEvent(String category, String action, String value);

        void trackEvent(int categoryId, int actionId, int labelId);

        void onReturnCode(ReturnCode code);

        /** The product (with a single SKU) is being added. */
        void addToCart(SalePageWrapper salePageWrapper, AddShoppingCartButton.Callback callback);

        void showProgress();

        void showError(int messageId);

        /** The product has several SKUs: let the member choose one. */
        void showSkuDialog(SalePageWrapper salePageWrapper, AddShoppingCartButton.Callback callback);
    }
}
