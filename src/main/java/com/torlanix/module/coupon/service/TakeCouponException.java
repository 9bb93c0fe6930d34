package com.torlanix.module.coupon.service;

/**
 * Taking a coupon by its code was refused; the message is the server's, shown to the member.
 */
public class TakeCouponException extends Exception {
    public TakeCouponException(String message) {
        super(message);
    }
}
