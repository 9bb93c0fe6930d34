/*
 * Supplies the CouponService by wrapping the module in a new CouponDiModule.ServiceProvider. Each
 * get call creates a separate provider object rather than reusing an earlier one.
 */
package com.torlanix.module.coupon.di;

import com.torlanix.module.coupon.service.CouponService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CouponServiceFactory implements Factory {
    private final CouponDiModule module;

    public CouponServiceFactory(CouponDiModule module) {
        this.module = module;
    }

    @Override
    public final Object get() {
        CouponDiModule module = this.module;
        return (CouponService) Preconditions.checkNotNull(new CouponDiModule.ServiceProvider(module), "Cannot return null from a non-@Nullable @Provides method");
    }
}
