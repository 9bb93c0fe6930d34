package com.torlanix.data.model.ecoupon;

/**
 * Answer of collecting the first-download coupon; Data tells the dates when it was refused.
 */
public class ECouponFirstDownloadByECouponId {
    public String ReturnCode;
    public String Message;
    public ECouponFirstDownloadByECouponIdData Data;

    public String getReturnCode() {
        return ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public ECouponFirstDownloadByECouponIdData getData() {
        return Data;
    }
}
