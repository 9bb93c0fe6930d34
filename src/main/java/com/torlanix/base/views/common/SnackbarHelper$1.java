package com.torlanix.base.views.common;

import android.view.View;
import android.view.WindowManager;

/**
 * The confirm button of the network bar: it dismisses the bar.
 */
public final class SnackbarHelper$1 implements View.OnClickListener {

    private final SnackbarHelper snackbar;
    private final WindowManager windowManager;

    public SnackbarHelper$1(SnackbarHelper snackbar, WindowManager windowManager) {
        this.snackbar = snackbar;
        this.windowManager = windowManager;
    }

    @Override
    public void onClick(View v) {
        snackbar.dismiss(windowManager);
    }
}
