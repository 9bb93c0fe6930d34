package com.torlanix.base.provider.analytics;

import com.torlanix.base.app.analytics.AnalyticsService;

/**
 * Where shared base code finds the app's analytics; AppInitializer sets the delegate.
 */
public final class AnalyticsTracker {

    private static final AnalyticsTracker INSTANCE = new AnalyticsTracker();

    public AnalyticsService delegate;

    public static AnalyticsTracker getInstance() {
        return INSTANCE;
    }
}
