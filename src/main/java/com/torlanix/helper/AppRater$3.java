/*
 * Stores a decline flag through a preferences editor the caller supplies, then closes the dialog.
 */
package com.torlanix.helper;

import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 * The app rating prompt's "no thanks" button: asks no more.
 */
public final class AppRater$3 implements DialogInterface.OnClickListener {
    private final SharedPreferences.Editor editor;

    public AppRater$3(SharedPreferences.Editor editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // apply() saves without blocking the UI thread; the disk write finishes in the background.
        editor.putBoolean("dontShowAgain", true).apply();
        dialog.dismiss();
    }
}
