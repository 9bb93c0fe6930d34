package com.torlanix.module.coupon.service;

/**
 * The coupons to exchange for points could not be loaded (EMPTY: there are none).
 */
public class GetCouponPointListException extends Exception {
    public final ErrorType errorType;

    public GetCouponPointListException(ErrorType errorType) {
        this.errorType = errorType;
    }

    public enum ErrorType {
        UNKNOWN,
        EMPTY,
    }
}
