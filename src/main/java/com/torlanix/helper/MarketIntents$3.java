package com.torlanix.helper;

import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 * Listener that sets dontShowAgain without opening the store.
 */
public final class MarketIntents$3 implements DialogInterface.OnClickListener {
    final SharedPreferences.Editor val$editor;

    public MarketIntents$3(SharedPreferences.Editor editor) {
        this.val$editor = editor;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        SharedPreferences.Editor editor = this.val$editor;
        // A null editor makes this listener do nothing.
        if (editor != null) {
            editor.putBoolean("dontShowAgain", true);
            this.val$editor.commit();
        }
    }
}
