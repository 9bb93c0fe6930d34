/*
 * Dagger factory that makes a new CouponAnalytics on each get(); the stored module plays no part
 * in building it.
 */
package com.torlanix.module.coupon.di;

import com.torlanix.module.coupon.service.CouponAnalytics;

import dagger.internal.Factory;

public final class CouponAnalyticsFactory implements Factory<CouponAnalytics> {
    private final CouponDiModule module;

    public CouponAnalyticsFactory(CouponDiModule module) {
        this.module = module;
    }

    @Override
    public final CouponAnalytics get() {
        return new CouponAnalytics();
    }
}
