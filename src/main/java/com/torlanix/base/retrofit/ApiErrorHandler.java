package com.torlanix.base.retrofit;

import android.util.Log;

/**
 * The one place where failed server calls are reported (to the log); callers still get the error.
 */
public final class ApiErrorHandler {

    private static final String TAG = "ApiErrorHandler";

    private ApiErrorHandler() {
    }

    public static void handle(Throwable throwable) {
        Log.w(TAG, "api call failed", throwable);
    }
}
