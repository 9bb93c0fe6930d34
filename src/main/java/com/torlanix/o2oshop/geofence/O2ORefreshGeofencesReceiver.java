package com.torlanix.o2oshop.geofence;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Fired by the hourly geofence refresh alarm: starts the store geofence service again, which
 * registers the fences anew and schedules the next refresh.
 */
public final class O2ORefreshGeofencesReceiver extends BroadcastReceiver {
    public static final String ACTION_REFRESH_GEOFENCES = "com.torlanix.o2oshop.geofence.ACTION_REFRESH_GEOFENCES";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_REFRESH_GEOFENCES.equals(intent.getAction())) {
            context.startService(new Intent(context, O2OLBSServiceByGMS.class));
        }
    }
}
