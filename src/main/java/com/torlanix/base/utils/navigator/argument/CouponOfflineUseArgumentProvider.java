/*
 * Wraps an argument Bundle, using an empty one when given null, and reads the From and CouponType
 * strings from it; the Builder holds a fresh Bundle but has no setters for these keys.
 */
package com.torlanix.base.utils.navigator.argument;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class CouponOfflineUseArgumentProvider {
    @NonNull
    public Bundle bundle;

    public CouponOfflineUseArgumentProvider(@Nullable Bundle bundle) {
        if (bundle == null) {
            this.bundle = new Bundle();
        } else {
            this.bundle = bundle;
        }
    }

    @Nullable
    public final String getFrom() {
        return bundle.getString("com.torlanix.base.utils.navigator.argument.provider.CouponOfflineUseArgumentProvider.From");
    }

    /**
     * Returns null when CouponType was never put into the Bundle.
     */
    @Nullable
    public final String getCouponType() {
        return bundle.getString("com.torlanix.base.utils.navigator.argument.provider.CouponOfflineUseArgumentProvider.CouponType");

    }

    public final static class Builder {
        @NonNull
        public Bundle bundle = new Bundle();
    }
}
