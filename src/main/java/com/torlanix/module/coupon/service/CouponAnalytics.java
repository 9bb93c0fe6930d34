/*
 * Passes a screen name unchanged to the shared AnalyticsTracker as a page view.
 */
package com.torlanix.module.coupon.service;

import com.torlanix.base.provider.analytics.AnalyticsTracker;

/**
 * The coupon screens' screen-view tracking.
 */
public final class CouponAnalytics {

    public void trackScreen(String screenName) {
        AnalyticsTracker.getInstance().trackPage(screenName);
    }
}
