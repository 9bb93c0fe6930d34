/*
 * Declares login analytics: screen and event tracking, events with a duration, sending pending
 * events, and timings for the login, register, verify and submit steps.
 */
package com.torlanix.module.login.helpers;

/**
 * Interface for analytics tracking in the login flow.
 */
public interface LoginTracker {

    void trackScreen(String screenName);

    void trackEvent(String category, String action, String label);

    void trackEventWithValue(String category, String action, String label, Long duration);

    void sendPendingEvents();

    long getLoginDuration();

    long getRegisterDuration();

    long getVerifyDuration();

    long getSubmitDuration();
}
