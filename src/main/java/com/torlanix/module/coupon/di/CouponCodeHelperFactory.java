/*
 * Dagger factory that builds a fresh CouponCodeHelper on every get() call; the module passed in is
 * only stored.
 */
package com.torlanix.module.coupon.di;

import com.torlanix.module.coupon.service.CouponCodeHelper;

import dagger.internal.Factory;

public final class CouponCodeHelperFactory implements Factory<CouponCodeHelper> {
    private final CouponDiModule module;

    public CouponCodeHelperFactory(CouponDiModule module) {
        this.module = module;
    }

    @Override
    public final CouponCodeHelper get() {
        return new CouponCodeHelper();
    }
}
