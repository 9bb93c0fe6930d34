/*
 * Carries the reason a coupon collection failed, as a CollectCouponError. It can also hold an
 * optional text and, for first-download cases, the server's data for that download.
 */
package com.torlanix.module.coupon.service;

import com.torlanix.data.model.ecoupon.ECouponFirstDownloadByECouponIdData;

public class CollectCouponException extends Exception {
    public final CollectCouponError coupon;
    /**
     * Kept apart from the exception's own message. No super constructor receives it, so
     * getMessage() returns null.
     */
    public final String message;
    public final ECouponFirstDownloadByECouponIdData firstDownloadData;

    public CollectCouponException(CollectCouponError coupon) {
        this(coupon, null);
    }

    public CollectCouponException(CollectCouponError coupon, String message) {
        this(coupon, message, null);
    }

    public CollectCouponException(CollectCouponError coupon, String message, ECouponFirstDownloadByECouponIdData firstDownloadData) {
        this.coupon = coupon;
        this.message = message;
        this.firstDownloadData = firstDownloadData;
    }

    public enum CollectCouponError {
        FAIL,
        FIRST_DOWNLOAD_INVALID,
        FIRST_DOWNLOAD_ALREADY_COLLECTED,
        UNKNOWN,
    }
}
