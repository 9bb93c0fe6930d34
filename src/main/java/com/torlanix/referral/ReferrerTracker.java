package com.torlanix.referral;

import android.content.Context;

import com.torlanix.analytics.AnalyticsTracker;

/**
 * Reports where this start of the app came from (a push's code, "direct", "ref"...) as the
 * open type of the app-open event.
 */
public final class ReferrerTracker {

    private final Context context;

    public ReferrerTracker(Context context) {
        this.context = context;
    }

    public void setSource(String source) {
        AnalyticsTracker.logAppOpen(source);
    }
}
