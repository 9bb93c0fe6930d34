package com.torlanix.base.config2;

/**
 * Optional shop features; each is switched on and named in the "features" block of the config.
 */
public enum FeatureModule {
    Article,
    Album,
    Video,
    ECoupon,
    FacebookPage,
    LocationMember,
    LocationWizard,
    MemberModule,
    OfficialShopUrl,
    Referee,
    SmartWifi
}
