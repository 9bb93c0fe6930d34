/*
 * Declares the two halves of the checkout screen. The Presenter receives user actions, such as
 * loading and refreshing the cart, picking a step or option, changing quantity, removing an item,
 * submitting the order and going back. View2 is what the presenter drives to show progress, cart
 * data, the pay and shipping choices, and several kinds of messages and errors.
 */
package com.torlanix.module.shoppingcart.ui.checkoutanddelivery;

import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartData;
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartV4;
import com.torlanix.module.shoppingcart.ui.ShoppingCartView;

import java.util.List;

/**
 * Checkout contract
 */
public interface CheckoutContract {

    interface Presenter {

        void loadCart();

        void refreshSummary();

        void selectStep(int defaultSelectedShoppingCartType);

        void selectOption(ShoppingCartView shoppingCartView);

        void setQuantity(int newQuantity);

        void removeItem(int position);

        void submitOrder();

        void goBack();

        void onResume();
    }

    /**
     * Screen-side calls. The two detailed error methods take a ReturnCode, a custom title and two
     * int message arguments. getSelectedValue and isValidValue are the calls in this interface
     * that return a value to the presenter.
     */
    interface View2 {

        void setProgressVisible(boolean visible);

        void showLoading();

        void showApiError(ReturnCode respCode);

        void showApiErrorDetail(ReturnCode returnCode, String customTitle, int primaryMessage, int secondaryMessage);

        void showCartData(ShoppingCartData data);

        void showCartV4(ShoppingCartV4 data);

        void showMessage(String message);

        void showToast(String message);

        void showNotice(String message);

        void showWarning(String message);

        void showMessageWithTitle(String title, String message);

        void showPayError(ReturnCode returnCode, String customTitle, int primaryMessage, int secondaryMessage);

        void showPayTypes(List<PayTypeItem> payTypeList);

        void showShippingTypes(List<ShippingTypeItem> shippingTypeList);

        String getSelectedValue();

        boolean isValidValue(String invoice, int invoiceType);

    }
}
