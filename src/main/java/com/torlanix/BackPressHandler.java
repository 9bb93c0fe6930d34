package com.torlanix;

import android.app.Activity;
import android.widget.Toast;

/**
 * Back on a main screen leaves only when it is pressed twice within two seconds; the first press
 * shows a hint.
 */
final class BackPressHandler {

    static final long INTERVAL_MILLIS = 2000;

    private long lastPressTime;

    interface OnBackPressClickListener {
        void onBackPressClick();
    }

    void onBackPress(Activity activity, OnBackPressClickListener listener) {
        long now = System.currentTimeMillis();
        if (lastPressTime != 0 && now - lastPressTime < INTERVAL_MILLIS) {
            lastPressTime = 0;
            listener.onBackPressClick();
        } else {
            lastPressTime = now;
            Toast.makeText(activity, R.string.press_back_again_to_leave, Toast.LENGTH_SHORT).show();
        }
    }
}
