package com.torlanix.notification;

import android.content.Context;

import androidx.core.app.NotificationCompat;

import com.torlanix.R;
import com.torlanix.channel.NotificationChannelHelper;

/**
 * The app's notification builder: on the app's channel, with the app's icon, closed when tapped.
 * Callers add the texts, style and content intent.
 */
public final class NotificationBuilderProvider {

    private NotificationBuilderProvider() {
    }

    public static NotificationCompat.Builder createBuilder(Context context) {
        return new NotificationCompat.Builder(context, NotificationChannelHelper.CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher)
                .setAutoCancel(true);
    }
}
