/*
 * Dagger factory that builds a new CouponPointListLoader on every get(), using a service and a
 * CompositeDisposableHelper taken from its two providers.
 */
package com.torlanix.module.coupon.ui.point.di;

import com.torlanix.base.retrofit.CompositeDisposableHelper;
import com.torlanix.module.coupon.service.CouponService;
import com.torlanix.module.coupon.ui.point.CouponPointListLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CouponPointListLoaderFactory implements Factory<CouponPointListLoader> {
  private final Provider<CouponService> serviceProvider;

  private final Provider<CompositeDisposableHelper> apiCallHandlerProvider;

  public CouponPointListLoaderFactory(Provider<CouponService> serviceProvider,
      Provider<CompositeDisposableHelper> apiCallHandlerProvider) {
    this.serviceProvider = serviceProvider;
    this.apiCallHandlerProvider = apiCallHandlerProvider;
  }

  @Override
  public CouponPointListLoader get() {
    // Both providers are asked on each call, so whether the service or helper is shared is decided
    // by the providers, not here.
    CouponService service = serviceProvider.get();
    CompositeDisposableHelper apiCall = apiCallHandlerProvider.get();
    // A constructor result is never null, so this check cannot fail.
    return Preconditions.checkNotNull(
        new CouponPointListLoader(service, apiCall), "Cannot return null from a non-@Nullable @Provides method");
  }
}
