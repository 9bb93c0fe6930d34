package com.torlanix.base.tracking.ga;

import com.torlanix.base.app.analytics.AnalyticsService;
import com.torlanix.base.provider.analytics.AnalyticsTracker;

/**
 * Timing hits from shared code, sent through the app's analytics (AnalyticsTracker's delegate);
 * nothing is sent before the delegate is set.
 */
public final class AnalyticsGaEvent {

    private static final AnalyticsGaEvent INSTANCE = new AnalyticsGaEvent();

    public static AnalyticsGaEvent getInstance() {
        return INSTANCE;
    }

    public void sendTiming(String category, String variable, String label, Long time) {
        AnalyticsService delegate = AnalyticsTracker.getInstance().delegate;
        if (delegate != null) {
            delegate.logTiming(category, variable, label, time);
        }
    }
}
