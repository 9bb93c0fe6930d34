package com.torlanix.module.coupon.service;

/**
 * Exchanging a coupon (by code or for points) was refused; the message is the server's, shown to
 * the member.
 */
public class ExchangeCouponException extends Exception {
    public ExchangeCouponException(String message) {
        super(message);
    }
}
