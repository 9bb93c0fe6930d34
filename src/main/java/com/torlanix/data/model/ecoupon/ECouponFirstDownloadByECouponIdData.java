package com.torlanix.data.model.ecoupon;

import com.torlanix.data.model.gson.TorlanixDate;

/**
 * When the app was first downloaded, the first-download coupon's collect period and when it was
 * taken.
 */
public class ECouponFirstDownloadByECouponIdData {
    public TorlanixDate FirstDownloadDateTime;
    public TorlanixDate StartDateTime;
    public TorlanixDate EndDateTime;
    public TorlanixDate TakenDateTime;

    public TorlanixDate getFirstDownloadDateTime() {
        return FirstDownloadDateTime;
    }

    public TorlanixDate getStartDateTime() {
        return StartDateTime;
    }

    public TorlanixDate getEndDateTime() {
        return EndDateTime;
    }

    public TorlanixDate getTakenDateTime() {
        return TakenDateTime;
    }
}
