/*
 * Maps each shipping option to a string resource holding its analytics label, and getGaLabel turns
 * a constant into that text, returning an empty string for Unknown.
 */
package com.torlanix.shipping;

import androidx.annotation.StringRes;

import com.torlanix.TorlaNixApp;
import com.torlanix.R;

/**
 * Defined the shipping types for Google analytics.
 */
public enum GaShippingType {
    Family(R.string.ga_shoppingcart_shipping_family),
    SevenEleven(R.string.ga_shoppingcart_shipping_seven),
    Home(R.string.ga_shoppingcart_shipping_home),
    LocationPickup(R.string.ga_shoppingcart_shipping_location_pickup),
    FamilyPickup(R.string.ga_shoppingcart_shipping_family_pickup),
    SevenElevenPickup(R.string.ga_shoppingcart_shipping_seven_pickup),
    CashOnDelivery(R.string.ga_shoppingcart_shipping_cash_on_delivery),
    Oversea(R.string.ga_shoppingcart_shipping_oversea),
    PartialPickup(R.string.ga_shoppingcart_shipping_partial_pickup),
    /**
     * Unknown carries -1 rather than a resource id; getGaLabel checks for Unknown first, so -1
     * never reaches getString.
     */
    Unknown(-1),
    ;

    @StringRes
    int stringResId;

    GaShippingType(@StringRes int stringResId) {
        this.stringResId = stringResId;
    }

    /**
     * Resolves through the app-wide context, so TorlaNixApp.appContext must be set before this is
     * called.
     */
    public String getGaLabel() {
        if (this == Unknown) {
            return "";
        }
        return TorlaNixApp.appContext.getString(stringResId);
    }
}
