package com.torlanix.helper;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * The app rating prompt's "rate" button: opens the app's store page and asks no more.
 */
public final class AppRater$1 implements DialogInterface.OnClickListener {
    private final Context context;
    private final SharedPreferences.Editor editor;

    public AppRater$1(Context context, SharedPreferences.Editor editor) {
        this.context = context;
        this.editor = editor;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        editor.putBoolean("dontShowAgain", true).apply();
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
        } catch (ActivityNotFoundException e) {
            // No store on the device.
        }
        dialog.dismiss();
    }
}
