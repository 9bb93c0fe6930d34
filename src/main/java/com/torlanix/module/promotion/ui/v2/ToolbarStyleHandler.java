/*
 * Lets callers recolor the toolbar, set the app bar's elevation and read the preferred app bar
 * style.
 */
package com.torlanix.module.promotion.ui.v2;

import androidx.annotation.ColorInt;

import com.torlanix.base.utils.display.ElevationLevel;

public interface ToolbarStyleHandler {

    void setToolbarBackgroundColor(@ColorInt int color);

    void applyAppBarStyle(ElevationLevel elevation);

    ElevationLevel getAppBarStyle();
}
