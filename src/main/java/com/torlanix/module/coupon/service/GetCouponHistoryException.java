package com.torlanix.module.coupon.service;

/**
 * The coupon history could not be loaded (EMPTY: the member has none).
 */
public class GetCouponHistoryException extends Exception {
    public final ErrorType errorType;
    public final String message;

    public GetCouponHistoryException(ErrorType errorType, String message) {
        super(message);
        this.errorType = errorType;
        this.message = message;
    }

    public enum ErrorType {
        UNKNOWN,
        EMPTY,
    }
}
