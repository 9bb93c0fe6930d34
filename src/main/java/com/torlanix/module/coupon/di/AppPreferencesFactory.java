/*
 * Dagger factory that makes a new AppPreferences on each get(); the module it keeps is not used.
 */
package com.torlanix.module.coupon.di;

import com.torlanix.AppPreferences;

import dagger.internal.Factory;

public final class AppPreferencesFactory implements Factory<AppPreferences> {
    private final CouponDiModule module;

    public AppPreferencesFactory(CouponDiModule module) {
        this.module = module;
    }

    @Override
    public final AppPreferences get() {
        return new AppPreferences();
    }
}
