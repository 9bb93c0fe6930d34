/*
 * Forwards each setter to a single AlertDialog.Builder. The setters do not chain and leave
 * cancelability at the builder default. Call them before show, since show builds the dialog from
 * the settings made so far.
 */
package com.torlanix.base.views.dialog.confirm;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * A question with a confirming and a cancelling button.
 */
public class ConfirmDialog {
    private final AlertDialog.Builder builder;

    public ConfirmDialog(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public void setTitle(int titleRes) {
        builder.setTitle(titleRes);
    }

    public void setMessage(int messageRes) {
        builder.setMessage(messageRes);
    }

    public void setPositiveButton(int textRes, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(textRes, listener);
    }

    public void setNegativeButton(int textRes, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(textRes, listener);
    }

    /**
     * Each call builds and shows a new dialog. Nothing is returned, so the caller keeps no handle
     * to dismiss it.
     */
    public void show() {
        builder.show();
    }
}
