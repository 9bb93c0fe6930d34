/*
 * Lists the shipping options shown to the user, each tied to a string resource for its label.
 * getLabel resolves that label through a Context the caller supplies, and fromString turns a
 * stored name back into a constant, falling back to Unknown instead of throwing.
 */
package com.torlanix.shipping;

import android.content.Context;

import androidx.annotation.StringRes;

import com.torlanix.R;

/**
 * Defined the shipping types.
 * Arguments:
 * stringResId, a resource id of the label shown at user interface.
 */
public enum ShippingType {
    Family(R.string.shoppingcart_shipping_family),
    SevenEleven(R.string.shoppingcart_shipping_seven),
    Home(R.string.shoppingcart_shipping_home),
    LocationPickup(R.string.shoppingcart_shipping_location_pickup),
    FamilyPickup(R.string.shoppingcart_shipping_family_pickup),
    SevenElevenPickup(R.string.shoppingcart_shipping_seven_pickup),
    CircleKPickup(R.string.shoppingcart_shipping_ok_pickup),
    CashOnDelivery(R.string.shoppingcart_shipping_cash_on_delivery),
    Oversea(R.string.shoppingcart_shipping_oversea),
    PartialPickup(R.string.shoppingcart_shipping_partial_pickup),
    AlfredPickup(R.string.shoppingcart_shipping_alfred_locker_pickup),
    /**
     * Unknown has -1 rather than a resource id; getLabel returns an empty string for it before
     * getString is called.
     */
    Unknown(-1),
    ;

    @StringRes
    int stringResId;

    ShippingType(@StringRes int stringResId) {
        this.stringResId = stringResId;
    }

    public String getLabel(Context context) {
        if (this == Unknown) {
            return "";
        }
        return context.getString(stringResId);
    }

    /**
     * Matches the exact constant name, case included: "Home" gives Home, while "home" or null give
     * Unknown, because valueOf throws IllegalArgumentException when nothing matches and the catch
     * maps that to Unknown.
     */
    public static ShippingType fromString(String value) {
        if (value != null) {
            try {
                return ShippingType.valueOf(value);
            } catch (IllegalArgumentException e) {
                return Unknown;
            }
        }
        return Unknown;
    }
}
