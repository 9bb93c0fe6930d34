package com.torlanix.module.coupon.service;

/**
 * The coupon list could not be loaded (reason EMPTY: the shop has none).
 */
public class GetCouponListException extends Exception {
    public final ErrorType reason;

    public GetCouponListException(ErrorType reason) {
        this.reason = reason;
    }

    public enum ErrorType {
        UNKNOWN,
        EMPTY,
    }
}
