/*
 * Provides the key-in view. Each get pulls the current activity and CouponService from their
 * providers, builds a new KeyinView and hands it the service through setMsgManager, so every call
 * yields a fresh view.
 */
package com.torlanix.module.coupon.ui.use.online;

import android.app.Activity;

import com.torlanix.module.coupon.service.CouponService;
import com.torlanix.module.coupon.ui.keyin.KeyinView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CouponOnlineViewFactory implements Factory {
    private final Provider<Activity> activityProvider;
    private final Provider<CouponService> serviceProvider;

    public CouponOnlineViewFactory(Provider<Activity> activityProvider, Provider<CouponService> serviceProvider) {
        super();
        this.activityProvider = activityProvider;
        this.serviceProvider = serviceProvider;
    }

    @Override
    public final Object get() {
        Activity activity = this.activityProvider.get();
        CouponService service = this.serviceProvider.get();
        KeyinView view = new KeyinView(activity);
        view.setMsgManager(service);
        // The view was just constructed, so this null check cannot fail.
        return Preconditions.checkNotNull(view, "Cannot return null from a non-@Nullable @Provides method");
    }
}
