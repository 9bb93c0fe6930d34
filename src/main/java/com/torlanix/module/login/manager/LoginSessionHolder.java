/*
 * Keeps one process-wide timer and passes tracking calls to AnalyticsTracker. start marks a start
 * time and clears the stop; stop records a stop time only once per start. Every duration getter
 * returns the same elapsed time, whichever step it names.
 */
package com.torlanix.module.login.manager;

import android.os.SystemClock;

import com.torlanix.analytics.AnalyticsTracker;

/**
 * 登入模組的計時與追蹤：the time a registration takes (from onTrackStart of a page until it stops),
 * and the login pages' screens and events, sent to the app's analytics.
 */
public class LoginSessionHolder implements com.torlanix.module.login.helpers.LoginTracker {

    /**
     * Double-checked locking; the field is volatile so that other threads see the finished
     * instance.
     */
    public static volatile LoginSessionHolder instance;

    private long startedAt;
    private long stoppedAt;

    public static LoginSessionHolder getInstance() {
        if (instance == null) {
            synchronized (LoginSessionHolder.class) {
                if (instance == null) {
                    instance = new LoginSessionHolder();
                }
            }
        }
        return instance;
    }

    public final void start() {
        // elapsedRealtime counts from boot, including sleep, and does not change with the wall
        // clock.
        startedAt = SystemClock.elapsedRealtime();
        stoppedAt = 0;
    }

    public final void stop() {
        // A second stop keeps the first stop time, and a stop before any start does nothing.
        if (startedAt != 0 && stoppedAt == 0) {
            stoppedAt = SystemClock.elapsedRealtime();
        }
    }

    public final void onStopped() {
        stop();
    }

    /**
     * Milliseconds since start, up to the stop; 0 when nothing was started.
     */
    public final long getElapsedTime() {
        if (startedAt == 0) {
            return 0;
        }
        // Started at 1000 and stopped at 4000, this gives 3000; if it is not stopped yet, it gives
        // now minus 1000.
        return (stoppedAt != 0 ? stoppedAt : SystemClock.elapsedRealtime()) - startedAt;
    }

    @Override
    public void trackScreen(String screenName) {
        AnalyticsTracker.logScreenName(screenName);
    }

    @Override
    public void trackEvent(String category, String action, String label) {
        AnalyticsTracker.logGaEvent(category, action, label);
    }

    @Override
    public void trackEventWithValue(String category, String action, String label, Long duration) {
        AnalyticsTracker.logTiming(category, action, label, duration);
    }

    @Override
    public void sendPendingEvents() {
    }

    @Override
    public long getLoginDuration() {
        return getElapsedTime();
    }

    @Override
    public long getRegisterDuration() {
        return getElapsedTime();
    }

    @Override
    public long getVerifyDuration() {
        return getElapsedTime();
    }

    @Override
    public long getSubmitDuration() {
        return getElapsedTime();
    }
}
