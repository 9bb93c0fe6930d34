/*
 * Stand-in for a Google Analytics v4 tracker (not served by any registry): keeps the tracker's
 * parameters and writes each hit, merged with them, to the Android log (tag "GAv4").
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Tracker {
    private final Map<String, String> params = new HashMap<>();
    private final GoogleAnalytics analytics;

    Tracker(String trackingId, GoogleAnalytics analytics) {
        this.analytics = analytics;
        params.put("&tid", trackingId);
    }

    public void set(String key, String value) {
        params.put(key, value);
    }

    public void setScreenName(String screenName) {
        set("&cd", screenName);
    }

    public void setTitle(String title) {
        set("&dt", title);
    }

    public void setAppName(String appName) {
        set("&an", appName);
    }

    public void setSampleRate(double sampleRate) {
        set("&sf", String.valueOf(sampleRate));
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
        set("&aip", enabled ? null : "1");
    }

    public void enableExceptionReporting(boolean enabled) {
    }

    public void send(Map<String, String> hit) {
        Map<String, String> merged = new HashMap<>(params);
        merged.putAll(hit);
        Log.i("GAv4", (analytics.isDryRunEnabled() ? "dry run " : "") + merged);
    }
}
