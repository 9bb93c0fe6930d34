package com.torlanix.helper;

import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 * Listener that resets launchCount to 0 so counting starts over; dontShowAgain is left untouched.
 */
public final class MarketIntents$2 implements DialogInterface.OnClickListener {
    final SharedPreferences.Editor val$editor;

    public MarketIntents$2(SharedPreferences.Editor editor) {
        this.val$editor = editor;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        SharedPreferences.Editor editor = this.val$editor;
        // A null editor makes this listener do nothing.
        if (editor != null) {
            editor.putLong("launchCount", 0);
            this.val$editor.commit();
        }
    }
}
