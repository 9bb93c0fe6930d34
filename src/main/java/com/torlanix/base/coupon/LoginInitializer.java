package com.torlanix.base.coupon;

/**
 * Brings the app's cookie header up to date with the stored login cookies (see
 * AppInitializer.createCookieSyncer).
 */
public interface LoginInitializer {

    void sync();
}
