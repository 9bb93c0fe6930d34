/*
 * Wraps DialogUtils for the login pages and turns an empty title into no title.
 */
package com.torlanix.module.login.util;

import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.Nullable;

import com.torlanix.base.views.dialog.DialogUtils;

/**
 * The login pages' dialogs; none closes without its buttons.
 */
public final class LoginDialogs {

    private LoginDialogs() {
    }

    public static void showAlertDialog(Context context, String title, String message,
            DialogInterface.OnClickListener listener, @Nullable DialogInterface.OnCancelListener cancelListener) {
        // The title must not be null, because isEmpty is called on it; an empty title is passed on
        // as null.
        DialogUtils.showAlertDialog(context, title.isEmpty() ? null : title, message, listener);
    }

    public static void showConfirmDialog(Context context, String title, String message,
            String positiveButton, DialogInterface.OnClickListener positiveListener,
            String negativeButton, DialogInterface.OnClickListener negativeListener,
            @Nullable DialogInterface.OnCancelListener cancelListener) {
        // The same title rule holds here; the cancel listener goes through to DialogUtils.
        DialogUtils.showDialog(context, title.isEmpty() ? null : title, message, positiveButton, positiveListener,
                negativeButton, negativeListener, false, cancelListener);
    }
}
