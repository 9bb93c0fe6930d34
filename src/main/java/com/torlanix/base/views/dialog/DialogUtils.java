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
     * The alert with its buttons, cancelability and cancel listener given (the titled two-button
     * showDialog).
     */
    public static AlertDialog showAlertDialog(Context context, @Nullable String title, String message,
                                              String positiveButton, @Nullable DialogInterface.OnClickListener positiveListener,
                                              @Nullable String negativeButton, @Nullable DialogInterface.OnClickListener negativeListener,
                                              boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        return showDialog(context, title, message, positiveButton, positiveListener, negativeButton,
                negativeListener, cancelable, cancelListener);
    }

    /**
     * A message with OK, which closes it and runs the listener.
     */
    public static AlertDialog showMessage(Context context, String message, @Nullable DialogInterface.OnClickListener listener) {
        return showDialog(context, message, true, context.getString(android.R.string.ok), listener);
    }

    /**
     * A message to confirm: OK runs the listener, Cancel only closes it.
     */
    public static AlertDialog showMessage(Context context, String message, android.view.View.OnClickListener listener) {
        return showTwoButtonDialog(context, message, true, context.getString(android.R.string.ok),
                (dialog, which) -> listener.onClick(null), context.getString(android.R.string.cancel), null);
    }

    /**
     * A message with two buttons; each closes the dialog and runs its listener.
     */
    public static AlertDialog showTwoButtonDialog(Context context, String message, boolean cancelable,
                                                  String positiveButton, @Nullable DialogInterface.OnClickListener positiveListener,
                                                  String negativeButton, @Nullable DialogInterface.OnClickListener negativeListener) {
        return showDialog(context, null, message, positiveButton, positiveListener, negativeButton, negativeListener,
                cancelable, null);
    }

    /**
     * A message with one button; cancelable tells whether back or a tap outside closes it.
     */
    public static AlertDialog showDialog(Context context, String message, boolean cancelable,
                                         String button, @Nullable DialogInterface.OnClickListener listener) {
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(button, listener)
                .setCancelable(cancelable)
                .show();
    }

    /**
     * A message with OK and a button that leads back to the home page.
     */
    public static AlertDialog showDialog(Context context, String message,
                                         @Nullable DialogInterface.OnClickListener positiveListener,
                                         @Nullable DialogInterface.OnClickListener neutralListener) {
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(context.getString(android.R.string.ok), positiveListener)
                .setNeutralButton(context.getString(com.torlanix.R.string.shoppingcart_go_home), neutralListener)
                .setCancelable(false)
                .show();
    }

    /**
     * A titled message with two buttons and a listener for closing it by back or a tap outside.
     */
    public static AlertDialog showDialog(Context context, @Nullable String title, String message,
                                         String positiveButton, @Nullable DialogInterface.OnClickListener positiveListener,
                                         String negativeButton, @Nullable DialogInterface.OnClickListener negativeListener,
                                         boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveButton, positiveListener)
                .setNegativeButton(negativeButton, negativeListener)
                .setCancelable(cancelable)
                .setOnCancelListener(cancelListener)
                .show();
    }

    /**
     * A message with three buttons and a listener for closing it by back or a tap outside.
     */
    public static AlertDialog showDialog(Context context, String message,
                                         String positiveButton, @Nullable DialogInterface.OnClickListener positiveListener,
                                         String neutralButton, @Nullable DialogInterface.OnClickListener neutralListener,
                                         String negativeButton, @Nullable DialogInterface.OnClickListener negativeListener,
                                         @Nullable DialogInterface.OnCancelListener cancelListener) {
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(positiveButton, positiveListener)
                .setNeutralButton(neutralButton, neutralListener)
                .setNegativeButton(negativeButton, negativeListener)
                .setOnCancelListener(cancelListener)
                .show();
    }
}
