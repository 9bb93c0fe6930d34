package com.torlanix.base.modules.debug;

public interface DebugSettings {
    boolean isEnabled();

    boolean isDebugMode();

    boolean isLoggingEnabled();

    String getApiKey();

    String getServerUrl();

    String getVersionName();

    Class<?> getHomeClass();

    Class<?> getDetailClass();

    void refresh();

    void save();

    void reset();

    /**
     * Deprecated, but still part of the interface, so implementations must provide it.
     */
    @Deprecated
    boolean isLegacyEnabled();

    /** Logged in with the shop's own account and password (the password can be changed here). */
    boolean isNormalLogin();

    /** Logged in through Facebook. */
    boolean isFacebookLogin();

    /** Logged in through another third-party account. */
    boolean isThirdPartyLogin();

    /** The promotion notification switch of the settings page is on. */
    boolean isPromotionEnabled();
}
