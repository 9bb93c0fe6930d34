/*
 * Creates a new CouponListView on every get call and fills all its setters from the providers
 * before returning it. The view therefore already has its services, analytics and refresh listener
 * when the presenter receives it.
 */
package com.torlanix.module.coupon.ui.list;

import android.app.Activity;

import com.torlanix.module.coupon.service.CouponAnalytics;
import com.torlanix.module.coupon.service.CouponService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * The coupon centre's list view, with its services and refresh listener set before the presenter
 * takes it.
 */
public final class CouponListViewProvider implements Factory<CouponListView> {
    private final Provider<Activity> activityProvider;
    /**
     * managerProvider and serviceProvider both supply CouponService. The first goes to
     * setMsgManager and the second to setCouponManager, so the view may get one instance twice or
     * two different ones.
     */
    private final Provider<CouponService> managerProvider;
    private final Provider<CouponAnalytics> analyticsProvider;
    private final Provider<CouponService> serviceProvider;
    private final Provider<CouponListView.OnCouponListRefreshedListener> listenerProvider;

    public CouponListViewProvider(Provider<Activity> activityProvider, Provider<CouponService> managerProvider,
                                  Provider<CouponAnalytics> analyticsProvider, Provider<CouponService> serviceProvider,
                                  Provider<CouponListView.OnCouponListRefreshedListener> listenerProvider) {
        this.activityProvider = activityProvider;
        this.managerProvider = managerProvider;
        this.analyticsProvider = analyticsProvider;
        this.serviceProvider = serviceProvider;
        this.listenerProvider = listenerProvider;
    }

    @Override
    public CouponListView get() {
        CouponListView view = new CouponListView(activityProvider.get());
        view.setMsgManager(managerProvider.get());
        view.setCouponAnalytics(analyticsProvider.get());
        view.setCouponManager(serviceProvider.get());
        // The listener is set last, after the services. Its type is the one CouponListFragment
        // implements to stop its swipe spinner.
        view.setOnCouponListRefreshedListener(listenerProvider.get());
        return view;
    }
}
