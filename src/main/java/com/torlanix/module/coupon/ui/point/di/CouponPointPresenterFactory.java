/*
 * Dagger factory that builds a new CouponPointPresenter on every get(), handing it the loader that
 * loaderProvider returns at that moment.
 */
package com.torlanix.module.coupon.ui.point.di;

import com.torlanix.module.coupon.ui.point.CouponPointListLoader;
import com.torlanix.module.coupon.ui.point.CouponPointPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CouponPointPresenterFactory implements Factory<CouponPointPresenter> {
  private final Provider<CouponPointListLoader> loaderProvider;

  public CouponPointPresenterFactory(Provider<CouponPointListLoader> loaderProvider) {
    this.loaderProvider = loaderProvider;
  }

  @Override
  public CouponPointPresenter get() {
    CouponPointListLoader loader = loaderProvider.get();
    // This leaves the presenter's view unset, and it must be assigned before use.
    return Preconditions.checkNotNull(
        new CouponPointPresenter(loader), "Cannot return null from a non-@Nullable @Provides method");
  }
}
