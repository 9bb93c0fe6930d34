package com.torlanix.module.coupon.ui.detail;

import android.view.View;

/**
 * Builds the detail rows for one kind of coupon screen and then shows the given content view.
 */
public interface DetailStrategy {
    void showDetail(View view);
}
