package com.torlanix.analytics;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.torlanix.base.app.provider.ApplicationProvider;

/**
 * The Firebase Analytics instance of the app, for AnalyticsTracker's Firebase events.
 */
final class FirebaseProvider {

    FirebaseAnalytics getAnalytics() {
        return FirebaseAnalytics.getInstance(ApplicationProvider.getInstance().getContext());
    }
}
