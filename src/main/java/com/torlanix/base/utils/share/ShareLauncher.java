package com.torlanix.base.utils.share;

import android.app.Activity;

/**
 * A share intent and the activity that starts it.
 */
public final class ShareLauncher {

    public final ShareIntentBuilder intentBuilder;
    public final Activity activity;

    public ShareLauncher(ShareIntentBuilder intentBuilder, Activity activity) {
        this.intentBuilder = intentBuilder;
        this.activity = activity;
    }
}
