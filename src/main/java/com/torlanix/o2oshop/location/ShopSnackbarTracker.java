package com.torlanix.o2oshop.location;

import java.util.HashSet;
import java.util.Set;

/**
 * Remembers, for the app's lifetime, which screens (by class name) have already shown the
 * location-off and location-permission snackbars, so each is shown once.
 */
public final class ShopSnackbarTracker {
    private static final ShopSnackbarTracker INSTANCE = new ShopSnackbarTracker();

    private final Set<String> gpsAlertShown = new HashSet<>();
    private final Set<String> permissionAlertShown = new HashSet<>();

    public static ShopSnackbarTracker getInstance() {
        return INSTANCE;
    }

    public boolean hasShownGpsAlert(String screen) {
        return gpsAlertShown.contains(screen);
    }

    public void setGpsAlertShown(String screen) {
        gpsAlertShown.add(screen);
    }

    public boolean hasShownPermissionAlert(String screen) {
        return permissionAlertShown.contains(screen);
    }

    public void setPermissionAlertShown(String screen) {
        permissionAlertShown.add(screen);
    }
}
