package com.torlanix.base.tracking.ga;

import com.torlanix.analytics.AnalyticsTracker;

/**
 * Google Analytics screen views of the screens that log their own (through AnalyticsTracker).
 */
public final class GaTracker {

    private static final GaTracker INSTANCE = new GaTracker();

    private GaTracker() {
    }

    public static GaTracker getInstance() {
        return INSTANCE;
    }

    public void trackScreen(String screenName) {
        AnalyticsTracker.logScreenName(screenName);
    }
}
