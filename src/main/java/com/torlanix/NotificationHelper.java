package com.torlanix;

import android.content.Context;

import androidx.core.app.NotificationCompat;

import com.torlanix.notification.NotificationBuilderFactory;

/**
 * Holds a notification builder that NotificationBuilderFactory creates for the given context.
 */
public final class NotificationHelper {
    public NotificationCompat.Builder notificationBuilder;

    public NotificationHelper(Context context) {
        this.notificationBuilder = NotificationBuilderFactory.create(context);
    }
}
