/*
 * Builds a new CouponPointExchangeAdapter on each get call, on the exchange list activity its
 * provider returns at that moment. It holds no adapter between calls.
 */
package com.torlanix.module.coupon.ui.point.factory;

import com.torlanix.module.coupon.ui.point.CouponPointExchangeAdapter;
import com.torlanix.module.coupon.ui.point.CouponPointExchangeListActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * The exchange list's adapter, built on its activity.
 */
public final class CouponPointExchangeAdapterFactory implements Factory<CouponPointExchangeAdapter> {
    private final Provider<CouponPointExchangeListActivity> activityProvider;

    public CouponPointExchangeAdapterFactory(Provider<CouponPointExchangeListActivity> activityProvider) {
        this.activityProvider = activityProvider;
    }

    @Override
    public CouponPointExchangeAdapter get() {
        return new CouponPointExchangeAdapter(activityProvider.get());
    }
}
