package com.torlanix.module.shoppingcart.ui.checkoutanddelivery.checkoutlist;

import androidx.annotation.NonNull;

import com.torlanix.module.shoppingcart.ui.checkoutanddelivery.PayTypeItem;

/**
 * Taps on the list of pay types: a pay type chosen (its position) or its installment banks asked.
 */
public interface CheckoutListItemListener {
    void onStepSelected(int position);

    void onPayTypeInfoClick(@NonNull PayTypeItem payTypeItem);
}
