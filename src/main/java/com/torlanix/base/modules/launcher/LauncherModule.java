/*
 * Describes a launcher that reports readiness, can be enabled or disabled, and opens its target
 * through attach, which navigate calls.
 */
package com.torlanix.base.modules.launcher;

import android.content.Context;

import androidx.annotation.Nullable;

public interface LauncherModule {

    boolean isReady();

    LauncherModule setEnabled(boolean enabled);

    void attach(@Nullable Context context);

    /**
     * Opens the target, the same as attach.
     */
    default void navigate(@Nullable Context context) {
        attach(context);
    }

}
