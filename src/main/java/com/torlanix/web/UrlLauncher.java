/*
 * Opens a URL string in whichever app handles ACTION_VIEW, doing nothing when the parsed Uri has
 * no path.
 */
package com.torlanix.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class UrlLauncher {
    public static void openUrl(Activity activity, String urlStr) {
        Uri uri = Uri.parse(urlStr);

        if (uri == null || uri.getPath() == null)
            return;

        Intent intent = new Intent("android.intent.action.VIEW", uri);
        activity.startActivity(intent);
    }
}
