/*
 * Forwards screen events to AnalyticsTracker through one shared instance; logScreen,
 * sendScreenName and sendScreenView all make the same call.
 */
package com.torlanix.analytics;

/**
 * Screen views for the analytics trackers (AnalyticsTracker).
 */
public final class ScreenTracker {

    private static final ScreenTracker INSTANCE = new ScreenTracker();

    public static ScreenTracker getInstance() {
        return INSTANCE;
    }

    public void logScreen(String screenName) {
        AnalyticsTracker.logScreenName(screenName);
    }

    public void sendScreenName(String screenName) {
        AnalyticsTracker.logScreenName(screenName);
    }

    public void sendScreenView(String screenName) {
        AnalyticsTracker.logScreenName(screenName);
    }

    /**
     * Forgets the current screen, so later hits carry none.
     */
    public void clear() {
        AnalyticsTracker.clearScreenName();
    }

    /**
     * Static, unlike the name methods, and passes a screen's type, title and id rather than a
     * single name.
     */
    public static void logScreenView(String viewType, String viewTitle, String viewId) {
        AnalyticsTracker.logViewScreen(viewType, viewTitle, viewId);
    }
}
