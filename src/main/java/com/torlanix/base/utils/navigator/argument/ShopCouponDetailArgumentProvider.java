/*
 * Reads a coupon id and a take-directly flag from a wrapped argument Bundle, using an empty Bundle
 * for null input; the Builder holds a Bundle but has no setters for these keys.
 */
package com.torlanix.base.utils.navigator.argument;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ShopCouponDetailArgumentProvider {
    @NonNull
    private Bundle bundle;

    public ShopCouponDetailArgumentProvider(@Nullable Bundle bundle) {
        if (bundle == null) {
            this.bundle = new Bundle();
        } else {
            this.bundle = bundle;
        }
    }

    /**
     * 優惠卷編號
     */
    public final int getCouponId(int defaultValue) {
        // With no couponId entry this returns 0, and with no isTakeDirect entry isTakeDirect
        // returns false.
        return bundle.getInt("com.torlanix.base.utils.navigator.argument.provider.ShopCouponDetailArgumentProvider.couponId", 0);
    }

    /**
     * 是否直接領取
     */
    public final boolean isTakeDirect(boolean defaultValue) {
        return bundle.getBoolean("com.torlanix.base.utils.navigator.argument.provider.ShopCouponDetailArgumentProvider.isTakeDirect", false);
    }

    public final static class Builder {
        @NonNull
        public Bundle bundle = new Bundle();
    }
}
