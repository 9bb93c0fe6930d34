/*
 * Dagger factory that builds a CouponService from six injected providers. Each get() call asks
 * every provider for a value and creates a new CouponService, so nothing is cached here. Any
 * scoping comes from the providers passed in.
 */
package com.torlanix.module.coupon.service;

import android.content.Context;

import com.torlanix.AppMigration;
import com.torlanix.AppPreferences;
import com.torlanix.coupon.query.ECouponPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CouponServiceFactory implements Factory<CouponService> {

    private final Provider<Context> contextProvider;

    private final Provider<Integer> couponIdProvider;

    private final Provider<ECouponStatusRepository> repositoryProvider;

    private final Provider<AppPreferences> apiProvider;

    private final Provider<AppMigration> cartProvider;

    private final Provider<ECouponPreferences> clientProvider;

    public CouponServiceFactory(Provider<Context> contextProvider,
                                Provider<Integer> couponIdProvider,
                                Provider<ECouponStatusRepository> repositoryProvider,
                                Provider<AppPreferences> apiProvider,
                                Provider<AppMigration> cartProvider,
                                Provider<ECouponPreferences> clientProvider) {
        this.contextProvider = contextProvider;
        this.couponIdProvider = couponIdProvider;
        this.repositoryProvider = repositoryProvider;
        this.apiProvider = apiProvider;
        this.cartProvider = cartProvider;
        this.clientProvider = clientProvider;
    }

    @Override
    public CouponService get() {
        // The argument order must match CouponService's constructor: context, integer, status
        // repository, app preferences, migration, then coupon preferences.
        return new CouponService(contextProvider.get(), couponIdProvider.get(), repositoryProvider.get(),
                apiProvider.get(), cartProvider.get(), clientProvider.get());
    }
}
