package com.torlanix.module.coupon.ui.use.online.state;

/**
 * Empty 狀態。
 */
public final class EmptyUseState implements CouponItem {
}
