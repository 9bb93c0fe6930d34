package com.torlanix.base.repo.auth;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The session cookies kept across starts: "auth" (the shop login, stored by SetCookieInterceptor
 * from the login response) and "uauth" (the device, stored after device registration).
 */
public final class AuthStore {

    public static final String KEY_AUTH = "com.torlanix.cookie.auth";
    public static final String KEY_UAUTH = "com.torlanix.cookie.uauth";

    public final SharedPreferences preferences;
    public final SharedPreferences prefs;

    private AuthStore(Context context) {
        this.preferences = context.getApplicationContext()
                .getSharedPreferences("com.torlanix.cookie", Context.MODE_PRIVATE);
        this.prefs = preferences;
    }

    /**
     * A new view on the same preferences file each time, so it always follows the current
     * application.
     */
    public static AuthStore getInstance(Context context) {
        return new AuthStore(context);
    }

    public String getAuth() {
        return preferences.getString(KEY_AUTH, null);
    }

    public String getUAuth() {
        return preferences.getString(KEY_UAUTH, null);
    }

    public String getAuthToken() {
        return getAuth();
    }

    public String getAccessToken() {
        return getAuth();
    }

    public String getToken() {
        return getAuth();
    }
}
