/*
 * The title and confirm listener are public fields set directly, while the message can also come
 * from a string resource. show builds a new dialog from the current values on each call and uses
 * the app's own ok string for the button.
 */
package com.torlanix.base.views.dialog.notice;

import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import com.torlanix.R;

/**
 * A notice with a title, a message and one confirm button.
 */
public final class NoticeDialog {
    private final Context context;
    public String title;
    public CharSequence message;
    public DialogInterface.OnClickListener onConfirmListener;

    public NoticeDialog(Context context) {
        this.context = context;
    }

    public NoticeDialog setMessage(@StringRes int message) {
        // Resolved at once through the stored context, replacing any message assigned before.
        this.message = context.getString(message);
        return this;
    }

    public AlertDialog show() {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.ok, onConfirmListener)
                .show();
    }
}
