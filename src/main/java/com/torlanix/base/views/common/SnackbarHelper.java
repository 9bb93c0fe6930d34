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
}
