/*
 * Provides a String built from AppConfig.getShopId() with String.valueOf, reading the config again
 * on each get. For example, a shop id of 42 is provided as "42".
 */
package com.torlanix.module.coupon.di;

import com.torlanix.base.config.AppConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StringProviderFactory implements Factory {
    private final CouponDiModule module;

    public StringProviderFactory(CouponDiModule module) {
        this.module = module;
    }

    @Override
    public final Object get() {
        CouponDiModule module = this.module;
        // Supplies the shop id as text.
        return Preconditions.checkNotNull(String.valueOf(AppConfig.getShopId()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
