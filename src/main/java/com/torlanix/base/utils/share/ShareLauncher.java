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

    /**
     * A share intent whose activity is given when it is launched.
     */
    public ShareLauncher(ShareIntentBuilder intentBuilder) {
        this(intentBuilder, null);
    }

    /**
     * Opens the share sheet from the given activity (the one given at construction when null).
     */
    public void launch(Activity from) {
        Activity starter = from != null ? from : activity;
        if (starter != null) {
            starter.startActivity(intentBuilder.buildIntent());
        }
    }
}
