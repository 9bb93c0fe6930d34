/*
 * Dagger factory for the coupon list view. It draws one activity and one analytics object from its
 * providers on each call.
 */
package com.torlanix.module.coupon.ui.use.online;

import android.app.Activity;

import com.torlanix.module.coupon.service.CouponAnalytics;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * The pick-a-coupon list view, built on the screen's activity with its analytics set.
 */
public final class CouponOnlineUseViewFactory implements Factory<CouponOnlineUseView> {
    private final Provider<Activity> activityProvider;
    private final Provider<CouponAnalytics> analyticsProvider;

    public CouponOnlineUseViewFactory(Provider<Activity> activityProvider, Provider<CouponAnalytics> analyticsProvider) {
        this.activityProvider = activityProvider;
        this.analyticsProvider = analyticsProvider;
    }

    @Override
    public CouponOnlineUseView get() {
        // Each get() builds a new view around the provider's current activity, so no view instance
        // is shared between calls.
        CouponOnlineUseView view = new CouponOnlineUseView(activityProvider.get());
        // Analytics is set only after construction, so the view's constructor runs without it.
        view.setCouponAnalytics(analyticsProvider.get());
        return view;
    }
}
