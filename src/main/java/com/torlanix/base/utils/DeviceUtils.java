/*
 * Two device checks that take no context; both reach the app through ApplicationProvider's
 * singleton. One asks the activity manager for its memory state, and the other reads the screen
 * size class from the current configuration.
 */
package com.torlanix.base.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;

import com.torlanix.base.app.provider.ApplicationProvider;

public final class DeviceUtils {

    private DeviceUtils() {
    }

    /**
     * The system's own low-memory signal for this device.
     */
    public static boolean isLowMemory() {
        Context context = ApplicationProvider.getInstance().getContext();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Without an activity manager, the device counts as not low on memory.
        if (manager == null) {
            return false;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(info);
        return info.lowMemory;
    }

    /**
     * A large or extra-large screen.
     */
    public static boolean isTablet() {
        // The mask keeps only the size bits. Those size classes rise from small through normal and
        // large to xlarge, so the comparison below accepts both large and xlarge screens.
        int layout = ApplicationProvider.getInstance().getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        return layout >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
