package com.torlanix.helper;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;

/**
 * Listener that sends the user to the store listing and then turns the prompt off.
 */
public final class MarketIntents$1 implements DialogInterface.OnClickListener {
    final FragmentActivity val$activity;
    final SharedPreferences.Editor val$editor;

    public MarketIntents$1(FragmentActivity activity, SharedPreferences.Editor editor) {
        this.val$activity = activity;
        this.val$editor = editor;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.val$activity.startActivity(MarketIntents.createMarketIntent(this.val$activity));
        SharedPreferences.Editor editor = this.val$editor;
        // With a null editor the store still opens, but nothing is saved. commit() writes
        // synchronously.
        if (editor != null) {
            editor.putBoolean("dontShowAgain", true);
            this.val$editor.commit();
        }
    }
}
