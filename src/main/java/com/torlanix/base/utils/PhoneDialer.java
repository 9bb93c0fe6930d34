package com.torlanix.base.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the phone's dialer with a number.
 */
public final class PhoneDialer {

    private final String number;

    public PhoneDialer(String number) {
        this.number = number;
    }

    public void dial(Activity activity) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
        } catch (ActivityNotFoundException e) {
            // No dialer app is available on this device.
        }
    }
}
