package com.torlanix.channel;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.torlanix.R;

/**
 * The app's one notification channel, "torlanix-notification", which every push notification is
 * posted to. From Android 8.0 a notification on a channel that does not exist is not shown.
 */
public class NotificationChannelHelper {
    public static final String CHANNEL_ID = "torlanix-notification";

    /**
     * Creates the channel; creating it again only updates its name.
     */
    public static void createNotificationChannel(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                context.getString(R.string.setting_notify_title), NotificationManager.IMPORTANCE_DEFAULT);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(channel);
    }
}
