/*
 * Checks whether another app is installed, optionally at a minimum version code, by asking the
 * package manager for its package info. Every public method ends in getPackageInfo, which gives
 * null for a null context or name and for an unknown package instead of throwing.
 */
package com.torlanix.base.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class PackageUtils {

    private PackageUtils() {
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        return getPackageInfo(context, packageName) != null;
    }

    /**
     * Installed with at least the given version code.
     */
    public static boolean isAppInstalled(Context context, String packageName, int minVersionCode) {
        PackageInfo info = getPackageInfo(context, packageName);
        // Example: installed version code 120 passes a minimum of 100 and fails a minimum of 121.
        return info != null && info.versionCode >= minVersionCode;
    }

    public static boolean isValidPackage(Context context, String packageName, int minVersionCode) {
        return isAppInstalled(context, packageName, minVersionCode);
    }

    private static PackageInfo getPackageInfo(Context context, String packageName) {
        if (context == null || packageName == null) {
            return null;
        }
        try {
            // Flags 0 asks for no extra details; existence and the version code are all that is
            // read.
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
