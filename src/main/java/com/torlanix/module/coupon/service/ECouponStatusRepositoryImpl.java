package com.torlanix.module.coupon.service;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Makes the status repository for the shop that the provider names, anew on each get().
 */
public final class ECouponStatusRepositoryImpl implements Factory<ECouponStatusRepository> {
    private final Provider<String> shopIdProvider;

    public ECouponStatusRepositoryImpl(Provider<String> shopIdProvider) {
        this.shopIdProvider = shopIdProvider;
    }

    @Override
    public final ECouponStatusRepository get() {
        return new ECouponStatusRepository(shopIdProvider.get());
    }
}
