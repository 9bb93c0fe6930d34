/*
 * Supplies the AppMigration singleton to the coupon graph. get throws NullPointerException with
 * the given message when getInstance returns null.
 */
package com.torlanix.module.coupon.di;

import com.torlanix.AppMigration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppConfigFactory implements Factory {
    private final CouponDiModule module;

    public AppConfigFactory(CouponDiModule module) {
        this.module = module;
    }

    @Override
    public final Object get() {
        CouponDiModule module = this.module;
        return Preconditions.checkNotNull(AppMigration.getInstance(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
