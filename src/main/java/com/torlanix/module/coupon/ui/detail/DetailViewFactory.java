/*
 * Creates a new CouponDetailView for the provided activity on each get call. Before returning it,
 * the factory sets the view's analytics helper and from value, so both are in place when the
 * fragment wires its presenter.
 */
package com.torlanix.module.coupon.ui.detail;

import android.app.Activity;

import com.torlanix.module.coupon.service.CouponAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DetailViewFactory implements Factory<CouponDetailView> {
    private final DetailModule module;
    private final Provider<Activity> activityProvider;
    private final Provider<CouponAnalytics> couponAnalyticsProvider;
    private final Provider<String> fromProvider;

    public DetailViewFactory(DetailModule module,Provider<Activity> activityProvider,Provider<CouponAnalytics> couponAnalyticsProvider,Provider<String> fromProvider) {
        this.module = module;
        this.activityProvider = activityProvider;
        this.couponAnalyticsProvider = couponAnalyticsProvider;
        this.fromProvider = fromProvider;
    }

    @Override
    public final CouponDetailView get() {
        DetailModule module = this.module;
        Activity activity = activityProvider.get();
        CouponAnalytics couponAnalytics = couponAnalyticsProvider.get();
        String from = fromProvider.get();
        // Analytics and from are set here, before the fragment receives the view and calls
        // trackScreen on its couponAnalytics.
        CouponDetailView detailView = new CouponDetailView(activity);
        detailView.setCouponAnalytics(couponAnalytics);
        detailView.setFrom(from);
        return Preconditions.checkNotNull(
                    detailView,
                    "Cannot return null from a non-@Nullable @Provides method");
    }
}
