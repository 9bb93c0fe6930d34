/*
 * Maps each elevation level to a dimension resource and applies it to a support action bar or to
 * any view. The pixel value is read from the given context's resources on each call. Both setters
 * do nothing for a null level or DontChange, so callers can pass DontChange to keep an existing
 * elevation.
 */
package com.torlanix.base.utils.display;

import android.content.Context;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

import com.torlanix.module.base.R;

/**
 * Action bar and view elevation levels
 */

public enum ElevationLevel {
    /**
     * change nothing
     */
    DontChange(R.dimen.elevation_level_dont_change),

    LevelZero(R.dimen.elevation_level_0),

    LevelOne(R.dimen.elevation_level_1),

    ;

    @DimenRes
    private int dimenResId;

    /**
     * getDimension returns the value already scaled to pixels for the context's display.
     */
    private float getElevation(@NonNull Context context) {
        return context.getResources().getDimension(dimenResId);
    }

    ElevationLevel(@DimenRes int dimenResId) {
        this.dimenResId = dimenResId;
    }

    public static void setActionBarElevation(AppCompatActivity activity, ElevationLevel elevationLevel) {
        if (activity == null) {
            return;
        }
        if (activity.getSupportActionBar() == null) {
            return;
        }
        if (elevationLevel == null || elevationLevel == ElevationLevel.DontChange) {
            return;
        }

        ActionBar actionBar = activity.getSupportActionBar();
        // Failures while setting the bar elevation are printed and swallowed; the view setter has
        // no such guard.
        try {
            actionBar.setElevation(elevationLevel.getElevation(activity));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setViewElevation(View view, ElevationLevel elevationLevel) {
        if (elevationLevel == null || elevationLevel == ElevationLevel.DontChange) {
            return;
        }
        if (view == null) {
            return;
        }
        ViewCompat.setElevation(view, elevationLevel.getElevation(view.getContext()));
    }
}
