/*
 * Supplies the current shop id from AppConfig, read again on every get call and returned without a
 * null check.
 */
package com.torlanix.module.coupon.di;

import com.torlanix.base.config.AppConfig;

import dagger.internal.Factory;

public final class AppSettingFactory implements Factory {
    private final CouponDiModule module;

    public AppSettingFactory(CouponDiModule module) {
        this.module = module;
    }

    @Override
    public final Object get() {
        CouponDiModule module = this.module;
        return AppConfig.getShopId();
    }
}
