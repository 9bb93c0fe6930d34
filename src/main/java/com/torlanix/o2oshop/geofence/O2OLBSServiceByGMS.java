package com.torlanix.o2oshop.geofence;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.torlanix.helper.GeofenceRefreshAlarm;

/**
 * Stand-in for the store geofencing service of Play services, which the shop home starts once
 * location permission is held. No server call for store proximity is known, so it registers no
 * fences: it only keeps the hourly geofence refresh scheduled (O2ORefreshGeofencesReceiver starts
 * it again) and stops.
 */
public final class O2OLBSServiceByGMS extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        GeofenceRefreshAlarm.scheduleGeofenceRefresh(this);
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
