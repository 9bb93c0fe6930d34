package com.torlanix.tools;

import android.content.Intent;

import com.torlanix.helper.RedirectIntentBuilder;

/**
 * Reads a push message's intent (built by RedirectIntentBuilder) when it reaches the splash
 * screen: the message text marks it as a push, the redirect activity is its target.
 */
public final class PushIntentHelper {

    public static final String EXTRA_PUSH_MESSAGE = "com.torlanix.gcm.message.text";
    public static final String EXTRA_TARGET_CLASS = RedirectIntentBuilder.redirectActivityKey;

    private PushIntentHelper() {
    }

    public static Class<?> getTargetClass(Intent intent) {
        return RedirectIntentBuilder.getRedirectActivity(intent);
    }
}
