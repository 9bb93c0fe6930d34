/*
 * A list item that holds only one fixed text message to show.
 */
package com.torlanix.module.coupon.ui.use.online.state;

/**
 * Message 狀態。
 */
public final class MessageUseState implements CouponItem {
    public final String message;
    public MessageUseState(String message) {
        this.message = message;
    }
}
