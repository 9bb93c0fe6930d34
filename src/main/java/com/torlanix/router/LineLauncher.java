/*
 * Opens the stored URL with an ACTION_VIEW intent from any context, and shows a toast when no
 * installed app can handle it.
 */
package com.torlanix.router;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.torlanix.R;

/**
 * Opens a LINE link (the shop's LINE account) in LINE or the browser.
 */
public final class LineLauncher {
    private final String url;

    public LineLauncher(String url) {
        this.url = url;
    }

    public void launch(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets a non-Activity context start the intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.alertdialog_message_not_install_line, Toast.LENGTH_SHORT).show();
        }
    }
}
