package com.torlanix.data;

import android.util.Log;

/**
 * DataLogger that writes to the Android log at the given priority (Log.DEBUG, Log.INFO...).
 */
public class ApiLogger implements DataLogger {

    private static final String TAG = "ApiLogger";

    private final int priority;

    public ApiLogger(int priority) {
        this.priority = priority;
    }

    @Override
    public void log(String message) {
        Log.println(priority, TAG, message);
    }
}
