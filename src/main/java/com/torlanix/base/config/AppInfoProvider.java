package com.torlanix.base.config;

/**
 * The app's own settings as the modules read them; they come from AppConfig (config.json).
 */
public final class AppInfoProvider {
    private static final AppInfoProvider INSTANCE = new AppInfoProvider();

    private AppInfoProvider() {
    }

    public static AppInfoProvider getInstance() {
        return INSTANCE;
    }

    public int getShopId() {
        return AppConfig.getShopId();
    }

    public boolean isStoreCouponEnabled() {
        return AppConfig.INSTANCE.isStoreCouponEnabled();
    }

    public boolean isCouponHistoryEnabled() {
        return AppConfig.INSTANCE.isCouponHistoryEnabled();
    }

    public String getVersionName() {
        return AppConfig.getAppVersion();
    }
}
