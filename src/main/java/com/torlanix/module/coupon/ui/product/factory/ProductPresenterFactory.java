/*
 * Dagger factory that builds the coupon product presenter. It pulls a CouponService, a
 * CompositeDisposableHelper, a String, an Integer and a Long from its five providers and passes
 * them, in that order, to CouponProductModule.provideCouponProductPresenter.
 */
package com.torlanix.module.coupon.ui.product.factory;

import com.torlanix.base.retrofit.CompositeDisposableHelper;
import com.torlanix.module.coupon.service.CouponService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProductPresenterFactory implements Factory {
    private final Provider<CouponService> serviceProvider;
    private final Provider<CompositeDisposableHelper> retrofitProvider;
    private final Provider<String> tokenProvider;
    private final Provider<Integer> intProvider;
    private final Provider<Long> longProvider;

    public ProductPresenterFactory(Provider<CouponService> serviceProvider,
            Provider<CompositeDisposableHelper> retrofitProvider,
            Provider<String> tokenProvider, Provider<Integer> intProvider, Provider<Long> longProvider) {
        this.serviceProvider = serviceProvider;
        this.retrofitProvider = retrofitProvider;
        this.tokenProvider = tokenProvider;
        this.intProvider = intProvider;
        this.longProvider = longProvider;
    }

    @Override
    public final Object get() {
        // Every get() asks all five providers again and calls the module, so nothing is cached
        // here. The Integer and Long are unboxed, so a null from either provider throws
        // NullPointerException, and a null result fails checkNotNull with the message shown.
        return Preconditions.checkNotNull(CouponProductModule.provideCouponProductPresenter(serviceProvider.get(),
                retrofitProvider.get(), tokenProvider.get(), intProvider.get().intValue(), longProvider.get().longValue()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
