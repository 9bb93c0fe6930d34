package com.torlanix.retrofit;

import android.util.Log;

/**
 * Destination of the HTTP log (HttpLogger): the Android debug log, and the ApiRecorder while it
 * records.
 */
public final class LogWriter {

    private static final String TAG = "HTTP";
    private static final LogWriter INSTANCE = new LogWriter();

    private LogWriter() {
    }

    public static LogWriter getInstance() {
        return INSTANCE;
    }

    public void write(String text) {
        Log.d(TAG, text);
        ApiRecorder recorder = ApiRecorder.getInstance();
        if (recorder.isEnabled()) {
            recorder.append(text.trim());
        }
    }
}
