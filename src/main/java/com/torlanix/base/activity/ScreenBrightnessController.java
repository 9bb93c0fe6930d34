package com.torlanix.base.activity;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Control Screen Brightness in Activity level.
 */
public final class ScreenBrightnessController {

    private Activity mActivity;

    public ScreenBrightnessController(Activity activity) {
        mActivity = activity;
    }

    /**
     * Set screen brightness of this Activity's window.
     *
     * @param brightness Screen Brightness.
     */
    public final void setScreenBrightness(float brightness) {

        // Changing the returned params alone does not update the window; setAttributes is what
        // applies the new brightness.
        WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();

        params.screenBrightness = brightness;
        mActivity.getWindow().setAttributes(params);

    }

}
