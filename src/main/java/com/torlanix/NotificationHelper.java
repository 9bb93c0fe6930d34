package com.torlanix;

import android.content.Context;

import androidx.core.app.NotificationCompat;

import com.torlanix.notification.NotificationBuilderProvider;

/**
 * Holds a notification builder that NotificationBuilderProvider creates for the given context.
 */
public final class NotificationHelper {
    public NotificationCompat.Builder notificationBuilder;

    public NotificationHelper(Context context) {
        this.notificationBuilder = NotificationBuilderProvider.createBuilder(context);
    }
}
