package com.torlanix.base.views.dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

/**
 * The app's plain alert dialogs: a message with one button that closes the dialog and runs the
 * given listener.
 */
public final class DialogUtils {

    private DialogUtils() {
    }

    public static AlertDialog showAlertDialog(Context context, String message,
                                              @Nullable DialogInterface.OnClickListener listener) {
        return showAlertDialog(context, null, message, listener);
    }

    public static AlertDialog showAlertDialog(Context context, @Nullable String title, String message,
                                              @Nullable DialogInterface.OnClickListener listener) {
        return showAlertDialog(context, title, message, context.getString(android.R.string.ok), listener);
    }

    public static AlertDialog showAlertDialog(Context context, @Nullable String title, String message, String button,
                                              @Nullable DialogInterface.OnClickListener listener) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(button, listener)
                .setCancelable(false)
                .show();
    }

    /**
     * A message with two buttons; each closes the dialog and runs its listener.
     */
    public static AlertDialog showTwoButtonDialog(Context context, String message, boolean cancelable,
                                                  String positiveButton, @Nullable DialogInterface.OnClickListener positiveListener,
                                                  String negativeButton, @Nullable DialogInterface.OnClickListener negativeListener) {
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(positiveButton, positiveListener)
                .setNegativeButton(negativeButton, negativeListener)
                .setCancelable(cancelable)
                .show();
    }
}
