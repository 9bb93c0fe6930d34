/*
 * Opens the app-private SharedPreferences file with a fixed name once per instance, and holds it
 * next to the key constant that callers use with it.
 */
package com.torlanix.forcelogout;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The private preferences file of the forced-logout check.
 */
public final class ForceLogoutPreferences {
    public static final String KEY_FORCE_LOGOUT = "com.torlanix.forcelogout.key_force_logout";

    public final SharedPreferences sharedPreferences;

    public ForceLogoutPreferences(Context context) {
        this.sharedPreferences = context.getSharedPreferences("com.torlanix.forcelogout.preferences", Context.MODE_PRIVATE);
    }
}
