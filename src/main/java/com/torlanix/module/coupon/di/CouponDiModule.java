package com.torlanix.module.coupon.di;

/**
 * The coupon graph's module: its factories supply the app's context, settings and stores.
 */
public final class CouponDiModule {
}
