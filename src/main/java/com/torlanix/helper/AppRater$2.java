package com.torlanix.helper;

import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 * The app rating prompt's "later" button: counts the launches from the start again.
 */
public final class AppRater$2 implements DialogInterface.OnClickListener {
    private final SharedPreferences.Editor editor;

    public AppRater$2(SharedPreferences.Editor editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        editor.putLong("launchCount", 0L).putLong("dateFirstLaunch", 0L).apply();
        dialog.dismiss();
    }
}
