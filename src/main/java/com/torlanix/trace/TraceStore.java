package com.torlanix.trace;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Where the member came from (the source of a tracked link), kept for the pay pages' "trace-fr"
 * cookie.
 */
public final class TraceStore {

    private static final String KEY_SOURCE = "com.torlanix.trace.source";

    private final SharedPreferences prefs;

    public TraceStore(Context context) {
        prefs = context.getSharedPreferences("com.torlanix.trace", Context.MODE_PRIVATE);
    }

    /** A trace was kept (its source may still be empty). */
    public boolean isTraceAvailable() {
        return prefs.contains(KEY_SOURCE);
    }

    public boolean hasSourceParam() {
        String source = getSourceParam();
        return source != null && !source.isEmpty();
    }

    public String getSourceParam() {
        return prefs.getString(KEY_SOURCE, null);
    }

    public void setSourceParam(String source) {
        prefs.edit().putString(KEY_SOURCE, source).apply();
    }
}
