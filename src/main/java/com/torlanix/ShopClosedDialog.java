package com.torlanix;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Tells that the shop is closed; its only button leaves the app. Shown at most once at a time.
 */
final class ShopClosedDialog {

    private final Activity activity;
    private AlertDialog dialog;

    ShopClosedDialog(Activity activity) {
        this.activity = activity;
    }

    void show() {
        if (activity.isFinishing() || (dialog != null && dialog.isShowing())) {
            return;
        }
        dialog = new AlertDialog.Builder(activity)
                .setMessage(R.string.shop_closed_message)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, (d, which) -> activity.finish())
                .show();
    }
}
