/*
 * Shows a message as a short toast on the given context; show is the same call under a second
 * name.
 */
package com.torlanix.base.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts of a message.
 */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void showToast(Context context, CharSequence message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, CharSequence message) {
        showToast(context, message);
    }
}
