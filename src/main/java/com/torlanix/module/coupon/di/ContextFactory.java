/*
 * Supplies the application object as the Context for the coupon graph. get throws
 * NullPointerException if AppInitializer.application has not been set, so it needs app startup to
 * have run.
 */
package com.torlanix.module.coupon.di;

import android.content.Context;

import com.torlanix.AppInitializer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextFactory implements Factory {
    private final CouponDiModule module;

    public ContextFactory(CouponDiModule module) {
        this.module = module;
    }

    @Override
    public final Object get() {
        CouponDiModule module = this.module;
        return (Context) Preconditions.checkNotNull(AppInitializer.application, "Cannot return null from a non-@Nullable @Provides method");
    }
}
