package com.torlanix.data.model.php;

/**
 * Asks for the first-download coupons of the shop (shop coupons) for the member on this device (guid).
 */
public class PhpCouponFirstDownloadByAutoRequest {
    public final int shopId;
    public final String guid;

    public PhpCouponFirstDownloadByAutoRequest(int shopId, String guid) {
        this.shopId = shopId;
        this.guid = guid;
    }
}
