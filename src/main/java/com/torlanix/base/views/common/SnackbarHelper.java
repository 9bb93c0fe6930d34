package com.torlanix.base.views.common;

import android.view.View;
import android.view.WindowManager;

/**
 * The "no network" bar that BaseActivity adds to the window.
 */
public final class SnackbarHelper {

    /**
     * The bar while it is shown, else null.
     */
    public View snackbarView;

    /**
     * Removes the bar from the window, if it is shown.
     */
    public void dismiss(WindowManager windowManager) {
        if (snackbarView != null) {
            if (snackbarView.getParent() != null) {
                windowManager.removeViewImmediate(snackbarView);
            }
            snackbarView = null;
        }
    }

    /**
     * The confirm button of the network bar: it dismisses the bar.
     */
    public static final class DismissClickListener implements View.OnClickListener {

        private final SnackbarHelper snackbar;
        private final WindowManager windowManager;

        public DismissClickListener(SnackbarHelper snackbar, WindowManager windowManager) {
            this.snackbar = snackbar;
            this.windowManager = windowManager;
        }

        @Override
        public void onClick(View v) {
            snackbar.dismiss(windowManager);
        }
    }
}
