package com.torlanix.module.coupon.ui.list;

import android.app.Activity;

import com.torlanix.module.coupon.ui.list.entry.CouponExchangeEntryView;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * The coupon centre's entry to the points exchange, built on the screen's activity.
 */
public final class ActivityProvider implements Factory<CouponExchangeEntryView> {
    private final Provider<Activity> activityProvider;

    public ActivityProvider(Provider<Activity> activityProvider) {
        this.activityProvider = activityProvider;
    }

    @Override
    public CouponExchangeEntryView get() {
        return new CouponExchangeEntryView(activityProvider.get());
    }
}
