/*
 * Gson fills the four fields from JSON keys spelled exactly like the field names, since none has a
 * SerializedName. The getters return the values unchanged, null dates included.
 */
package com.torlanix.data.model.shopapp.home;

import com.torlanix.data.model.gson.TorlanixDate;

/**
 * An e-coupon of the shop's running discount events (shop home flipper).
 */
public class ECoupon {

    private int ECouponId;
    private String Title;
    private TorlanixDate StartDateTime;
    private TorlanixDate EndDateTime;

    public int getECouponId() {
        return ECouponId;
    }

    public String getTitle() {
        return Title;
    }

    public TorlanixDate getStartDateTime() {
        return StartDateTime;
    }

    public TorlanixDate getEndDateTime() {
        return EndDateTime;
    }
}
