/*
 * Keeps the last advertising id in the app's tracking preferences, and get (and getId, which calls
 * it) returns "" when none is stored.
 */
package com.torlanix.analytics;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The advertising id of the device as last read, kept in preferences; "" when unknown.
 */
public final class AdvertisingIdStore {

    private static final String KEY = "com.torlanix.advertising.id";

    private final SharedPreferences preferences;

    AdvertisingIdStore(Context context) {
        this.preferences = context.getApplicationContext()
                .getSharedPreferences("com.torlanix.tracking", Context.MODE_PRIVATE);
    }

    public String get() {
        return preferences.getString(KEY, "");
    }

    public String getId() {
        return get();
    }

    public void set(String advertisingId) {
        // A null id is stored as "", so readers never get null; apply writes the change in the
        // background.
        preferences.edit().putString(KEY, advertisingId == null ? "" : advertisingId).apply();
    }
}
