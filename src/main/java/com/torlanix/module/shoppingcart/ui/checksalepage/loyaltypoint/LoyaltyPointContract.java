package com.torlanix.module.shoppingcart.ui.checksalepage.loyaltypoint;

import java.math.BigDecimal;

/**
 * Contract for the loyalty point row on the check sale page. The view passes checkbox and info
 * icon events to the presenter, and the presenter drives the view.
 */
public interface LoyaltyPointContract {

    /**
     * Receives the checkbox state that the presenter passes through.
     */
    interface CheckedListener {
        void onCheckedChanged(boolean isChecked);
    }

    interface LoyaltyPointPresenter {
        void onInfoClick();

        void onCheckedChanged(boolean isChecked);
    }

    interface LoyaltyPointView {
        void setChecked(boolean isChecked);

        void setDiscountPrice(BigDecimal price);

        /**
         * Shows the discount price and enables the checkbox, or hides and disables them.
         *
         * @param isEnabled whether the loyalty point can be used.
         */
        void setLoyaltyPointEnabled(boolean isEnabled);

        void setDescription(String text);

        void setCheckboxText(String checkboxText);

        void hideUsable();

        void showPromptDialog(String prompt);
    }
}
