package com.torlanix.base.repo.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.torlanix.base.repo.pref.PreferenceHelper;

/**
 * Reads the adult censor answer that AdultCensorManager.save stored: the app version it was given
 * for, its expiry (seconds since the epoch) and whether it may be skipped. Nothing stored reads as
 * version 0, expired and not skippable.
 */
public final class CacheStore {

    private final SharedPreferences preferences;

    private CacheStore(Context context) {
        this.preferences = PreferenceHelper.get(context).preferences;
    }

    public static CacheStore getInstance(Context context) {
        return new CacheStore(context);
    }

    public int getVersion() {
        return preferences.getInt("com.torlanix.adultcensor.versioncode", 0);
    }

    public int getLimit() {
        return preferences.getInt("com.torlanix.adultcensor.expiretime", 0);
    }

    public boolean isEnabled() {
        return preferences.getBoolean("com.torlanix.adultcensor.cancelable", false);
    }
}
