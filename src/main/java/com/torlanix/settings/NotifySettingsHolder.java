/*
 * Bundles a context with its NotifyPreferences for the presenter; the static email gate returns
 * the promotion flag of the app-wide data store.
 */
package com.torlanix.settings;

import android.content.Context;

import com.torlanix.TorlaNixApp;

public final class NotifySettingsHolder {

    Context context;
    NotifyPreferences notifyPreferences;

    public NotifySettingsHolder(Context context, NotifyPreferences notifyPreferences) {
        this.context = context;
        this.notifyPreferences = notifyPreferences;
    }

    public static boolean isEmailFeatureEnabled() {
        return TorlaNixApp.getDataStore().isPromotionEnabled();
    }
}
