package com.torlanix.ui.addcart;

import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.data.model.salepagev2info.SalePageWrapper;
import com.torlanix.ui.AddShoppingCartButton;

/**
 * An add-to-cart button's screen side: AddShoppingCartButtonPresenter tells it each step of an
 * add to cart.
 */
public interface AddShoppingCartContract {

    interface Callback {
        void onRequestStart();

        void onRequestEnd();

        void showToast(int resId);

        void showToast(String text);

        /** The product has SKUs (or ways to pay with points) to choose: let the member choose. */
        void showSkuDialog(SalePageWrapper salePage, AddShoppingCartButton.ButtonType buttonType);

        void onAddToCartSuccess(SalePageWrapper salePage, AddShoppingCartButton.ButtonType buttonType);

        /** The server's answer to an add to cart. */
        void onCartClicked(ReturnCode returnCode);

        void trackCategoryEvent(int categoryResId, int actionResId, int labelResId);

        void trackCategoryEvent(String category, String action, String label);
    }
}
