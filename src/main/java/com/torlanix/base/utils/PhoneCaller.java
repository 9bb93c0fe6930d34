package com.torlanix.base.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the dialer with a phone number filled in.
 */
public final class PhoneCaller {
    private final String number;

    public PhoneCaller(String number) {
        this.number = number;
    }

    public void call(Activity activity) {
        if (activity == null || number == null || number.isEmpty()) {
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
        } catch (ActivityNotFoundException e) {
            // no dialer on this device
        }
    }
}
