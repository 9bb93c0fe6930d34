/*
 * Creates a new KeyinView on each get call, on the activity from its provider, and gives it the
 * coupon service through setMsgManager. The presenter is not attached here; CouponListFragment
 * links it after injection.
 */
package com.torlanix.module.coupon.ui.list;

import android.app.Activity;

import com.torlanix.module.coupon.service.CouponService;
import com.torlanix.module.coupon.ui.keyin.KeyinView;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * The coupon centre's key-in view, built on the screen's activity.
 */
public final class CouponManagerProvider implements Factory<KeyinView> {
    private final Provider<Activity> activityProvider;
    private final Provider<CouponService> serviceProvider;

    public CouponManagerProvider(Provider<Activity> activityProvider, Provider<CouponService> serviceProvider) {
        this.activityProvider = activityProvider;
        this.serviceProvider = serviceProvider;
    }

    @Override
    public KeyinView get() {
        KeyinView view = new KeyinView(activityProvider.get());
        view.setMsgManager(serviceProvider.get());
        return view;
    }
}
