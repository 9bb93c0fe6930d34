package com.torlanix.base.repo.pref;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's cache preferences (the adult censor answer saved by AdultCensorManager); read back
 * through CacheStore.
 */
public final class PreferenceHelper {

    public final SharedPreferences preferences;

    private PreferenceHelper(Context context) {
        this.preferences = context.getSharedPreferences("com.torlanix.cache", Context.MODE_PRIVATE);
    }

    public static PreferenceHelper get(Context context) {
        return new PreferenceHelper(context);
    }
}
