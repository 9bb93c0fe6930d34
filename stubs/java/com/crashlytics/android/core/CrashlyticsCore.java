/*
 * Stand-in for the Crashlytics core kit (not served by any registry): keeps the custom keys that
 * the app sets, in memory, and writes them to the Android log.
 */
package com.crashlytics.android.core;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class CrashlyticsCore {
    private final Map<String, String> keys = new HashMap<>();
    private boolean disabled;

    public void setString(String key, String value) {
        keys.put(key, value);
        Log.d("Crashlytics", key + "=" + value);
    }

    public void setInt(String key, int value) {
        setString(key, String.valueOf(value));
    }

    public static class Builder {
        private boolean disabled;

        public Builder disabled(boolean disabled) {
            this.disabled = disabled;
            return this;
        }

        public CrashlyticsCore build() {
            CrashlyticsCore core = new CrashlyticsCore();
            core.disabled = disabled;
            return core;
        }
    }
}
