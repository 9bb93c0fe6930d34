package com.torlanix.navigation;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.torlanix.base.coupon.ModuleFactory;
import com.torlanix.base.coupon.ModuleHost;

/**
 * Finds the app's link parser (the ModuleFactory of the application, a DeepLinkParser) from an
 * activity.
 */
public final class NaviUtils {

    private NaviUtils() {
    }

    /**
     * Null without an activity or when the application hands out no factory.
     */
    @Nullable
    public static ModuleFactory getModuleFactory(@Nullable Activity activity) {
        if (activity == null || !(activity.getApplication() instanceof ModuleHost)) {
            return null;
        }
        return ((ModuleHost) activity.getApplication()).getFactory();
    }

    @Nullable
    public static ModuleFactory getHostNaviClassifier(@Nullable Activity activity) {
        return getModuleFactory(activity);
    }

    @Nullable
    public static ModuleFactory getHostNaviClass(@Nullable Activity activity) {
        return getModuleFactory(activity);
    }

    @Nullable
    public static ModuleFactory getNaviLauncher(@Nullable Activity activity) {
        return getModuleFactory(activity);
    }

    @Nullable
    public static ModuleFactory from(@Nullable Activity activity) {
        return getModuleFactory(activity);
    }
}
