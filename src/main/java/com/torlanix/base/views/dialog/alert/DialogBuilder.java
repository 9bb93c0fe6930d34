/*
 * Wraps one AlertDialog.Builder that is made non-cancelable at construction, so only the OK button
 * closes the dialog. The setters return this for chaining, and show builds and displays the
 * dialog.
 */
package com.torlanix.base.views.dialog.alert;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * A titled alert with one OK button that runs its listener.
 */
public final class DialogBuilder {

    private final AlertDialog.Builder builder;

    public DialogBuilder(Context context) {
        builder = new AlertDialog.Builder(context).setCancelable(false);
    }

    public DialogBuilder setTitle(int titleRes) {
        builder.setTitle(titleRes);
        return this;
    }

    public DialogBuilder setPositiveButton(DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(android.R.string.ok, listener);
        return this;
    }

    public AlertDialog show() {
        return builder.show();
    }
}
