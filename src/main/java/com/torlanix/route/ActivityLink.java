/*
 * Starts the configured activity class with optional extras when attached, and does nothing
 * without a context or class. The ready flag is only stored and reported; attach starts the
 * activity regardless of it.
 */
package com.torlanix.route;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.torlanix.base.modules.launcher.LauncherModule;

/**
 * Starts one activity class with the given extras.
 */
public class ActivityLink implements LauncherModule {

    public Class<? extends Activity> activityClass;
    public Bundle extras;
    private boolean ready;

    public void start(@Nullable Context context) {
        if (context == null || activityClass == null) {
            return;
        }
        Intent intent = new Intent(context, activityClass);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity
        // context, such as the application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public LauncherModule setEnabled(boolean enabled) {
        this.ready = enabled;
        return this;
    }

    @Override
    public void attach(@Nullable Context context) {
        start(context);
    }
}
