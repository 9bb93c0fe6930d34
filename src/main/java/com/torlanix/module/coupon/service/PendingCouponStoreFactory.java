/*
 * Dagger factory for PendingCouponStore, the store that CouponCodeHelper reads pending codes from.
 * Each get() builds a new store with the provider's current Context.
 */
package com.torlanix.module.coupon.service;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PendingCouponStoreFactory implements Factory<PendingCouponStore> {
    private final Provider<Context> contextProvider;

    public PendingCouponStoreFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public final PendingCouponStore get() {
        return new PendingCouponStore(contextProvider.get());
    }
}
