package com.torlanix.data.model.ecoupon;

/**
 * Asks for the first-download e-coupons of the shop for the member on this device (guid).
 */
public class ECouponFirstDownloadByAutoRequest {
    public final int shopId;
    public final String guid;

    public ECouponFirstDownloadByAutoRequest(int shopId, String guid) {
        this.shopId = shopId;
        this.guid = guid;
    }
}
