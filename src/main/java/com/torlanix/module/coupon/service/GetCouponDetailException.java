package com.torlanix.module.coupon.service;

/**
 * A coupon's detail could not be loaded: EMPTY (no such coupon), MESSAGE (the server's message
 * is shown) or UNKNOWN.
 */
public class GetCouponDetailException extends Exception {
    public final ErrorType errorType;
    public final String message;

    public GetCouponDetailException() {
        this(ErrorType.UNKNOWN, null);
    }

    public GetCouponDetailException(ErrorType errorType) {
        this(errorType, null);
    }

    public GetCouponDetailException(String message) {
        this(ErrorType.MESSAGE, message);
    }

    private GetCouponDetailException(ErrorType errorType, String message) {
        super(message);
        this.errorType = errorType;
        this.message = message;
    }

    /** The server's message of a MESSAGE error. */
    public String getErrorMessage() {
        return message;
    }

    public enum ErrorType {
        EMPTY,
        MESSAGE,
        UNKNOWN,
    }
}
