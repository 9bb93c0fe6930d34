package com.torlanix.link;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens a link outside the app (the browser, or the app that owns the link, such as LINE).
 */
public final class UrlOpener {
    private final String url;

    public UrlOpener(String url) {
        this.url = url;
    }

    public void open(Activity activity) {
        if (activity == null || url == null || url.isEmpty()) {
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // nothing on this device opens the link
        }
    }
}
