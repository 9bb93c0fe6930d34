/*
 * Hides the soft keyboard for a view and writes debug lines under the "Login" tag.
 */
package com.torlanix.module.login.util;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Small helpers of the login pages: the keyboard and the module's log.
 */
public final class LoginUtils {

    private LoginUtils() {
    }

    public static void hideKeyboard(Activity activity, View view) {
        // A null activity or view makes this a no-op.
        if (activity != null && view != null) {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The view's window token picks which window's keyboard closes; flag 0 hides it
            // unconditionally.
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void log(String message) {
        Log.d("Login", message);
    }
}
