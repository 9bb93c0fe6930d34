/*
 * Dagger factory for ECouponPreferences. Each get() asks the context provider for a Context at
 * that moment and builds new preferences with it, so no instance is kept between calls.
 */
package com.torlanix.module.coupon.di;

import android.content.Context;

import com.torlanix.coupon.query.ECouponPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ECouponPreferencesFactory implements Factory<ECouponPreferences> {
    private final CouponDiModule module;
    private final Provider<Context> contextProvider;

    public ECouponPreferencesFactory(CouponDiModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public final ECouponPreferences get() {
        return new ECouponPreferences(contextProvider.get());
    }
}
