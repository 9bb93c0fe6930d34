package com.torlanix.data.model.openapp;

/**
 * Whether the shop's web API is up for the app ("online") and, if not, the message to show.
 */
public class AppNotificationData {

    public String Status;
    public String OfflineMessage;
}
