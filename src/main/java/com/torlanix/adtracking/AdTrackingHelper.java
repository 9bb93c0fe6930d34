package com.torlanix.adtracking;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The ad-referral values this device keeps: the "fr" cookie of the ad link the app was installed
 * or opened from, and when it was kept (the "AdTrackingHelper.timekey" time, -1 for none).
 */
public final class AdTrackingHelper {
    public final SharedPreferences prefs;

    public AdTrackingHelper(Context context) {
        prefs = context.getSharedPreferences("com.torlanix.adtracking", Context.MODE_PRIVATE);
    }

    /**
     * The kept "fr" cookie, "" when none.
     */
    public String getFrCookie() {
        return prefs.getString("AdTrackingHelper.frcookie", "");
    }
}
