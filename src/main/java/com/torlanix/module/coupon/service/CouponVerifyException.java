package com.torlanix.module.coupon.service;

/**
 * A collected coupon could not be made ready to use.
 */
public class CouponVerifyException extends Exception {
    public final ErrorType errorType;

    public CouponVerifyException(ErrorType errorType) {
        this.errorType = errorType;
    }

    public enum ErrorType {
        GET_DATA_ERROR,
        OVER_USE_DATE,
        SYSTEM_ERROR,
        UNKNOWN,
    }
}
