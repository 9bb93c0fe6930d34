package com.torlanix.base.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Whether the device has a map app to show store positions with (one that opens geo: links).
 */
public final class MapAvailability {

    private MapAvailability() {
    }

    public static boolean isAvailable(Context context) {
        if (context == null) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0"));
        return intent.resolveActivity(context.getPackageManager()) != null;
    }
}
