package com.torlanix.base.censor;

import android.content.Context;

import com.torlanix.base.app.provider.ApplicationProvider;

/**
 * Whether the user has confirmed their age on this device (asked at start when the shop requires
 * it).
 */
public final class AgeVerification {

    static final String PREFERENCES = "com.torlanix.age.verification";
    static final String KEY_VERIFIED = "verified";

    private AgeVerification() {
    }

    public static boolean isVerified() {
        return ApplicationProvider.getInstance().getContext()
                .getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
                .getBoolean(KEY_VERIFIED, false);
    }
}
