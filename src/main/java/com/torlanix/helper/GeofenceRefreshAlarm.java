/*
 * Schedules a one-shot broadcast to O2ORefreshGeofencesReceiver one hour from now, using the most
 * exact wake-up alarm call the running Android version offers.
 */
package com.torlanix.helper;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.torlanix.o2oshop.geofence.O2ORefreshGeofencesReceiver;

import java.util.Calendar;

/**
 * 幫 App 延遲註冊圍籬用的 Alarm
 */
public final class GeofenceRefreshAlarm {

	public static void scheduleGeofenceRefresh(Context context) {
		Calendar triggerTime = Calendar.getInstance();
		triggerTime.add(Calendar.HOUR, 1);
		Intent geofenceIntent = new Intent(context, O2ORefreshGeofencesReceiver.class);
		geofenceIntent.setAction(O2ORefreshGeofencesReceiver.ACTION_REFRESH_GEOFENCES);
		// Request code 1 plus the same action identify this PendingIntent, so the cancel below
		// removes an earlier alarm for it before the new one is set; FLAG_ONE_SHOT lets it fire
		// once.
		PendingIntent geofenceAlarm = PendingIntent.getBroadcast(context, 1, geofenceIntent, PendingIntent.FLAG_ONE_SHOT);
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(geofenceAlarm);
		// From M the alarm may also fire during Doze idle. From KitKat, setExact is needed because
		// plain set may be deferred and batched.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerTime.getTimeInMillis(), geofenceAlarm);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerTime.getTimeInMillis(), geofenceAlarm);
		} else {
			alarmManager.set(AlarmManager.RTC_WAKEUP, triggerTime.getTimeInMillis(), geofenceAlarm);
		}
	}
}
