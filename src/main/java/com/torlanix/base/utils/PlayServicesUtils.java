package com.torlanix.base.utils;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

/**
 * Google Play services checks.
 */
public final class PlayServicesUtils {

    private PlayServicesUtils() {
    }

    /**
     * True when Google Play services are installed, enabled and recent enough on this device.
     */
    public static boolean isAvailable(Context context) {
        if (context == null) {
            return false;
        }
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }
}
