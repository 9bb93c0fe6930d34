/*
 * Reads a coupon id, a slave id and a From string from a wrapped argument Bundle, using an empty
 * Bundle when given null.
 */
package com.torlanix.base.utils.navigator.argument;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class CouponProductArgumentProvider {
    @NonNull
    private Bundle bundle;

    public CouponProductArgumentProvider(@Nullable Bundle bundle) {
        if (bundle == null) {
            this.bundle = new Bundle();
        } else {
            this.bundle = bundle;
        }
    }

    /**
     * 優惠券編號
     */
    public final int getCouponId() {
        // A missing key, or a value stored as another type, yields 0, so a caller cannot tell an
        // absent id from id 0.
        return bundle.getInt("com.torlanix.base.utils.navigator.argument.provider.CouponProductArgumentProvider.CouponId");
    }

    /**
     * The value is read as a long, so a value stored with putInt is not found and 0L is returned.
     */
    public final long getSlaveId() {
        return bundle.getLong("com.torlanix.base.utils.navigator.argument.provider.CouponProductArgumentProvider.SlaveId");
    }

    @Nullable
    public final String getFrom() {
        return bundle.getString("com.torlanix.base.utils.navigator.argument.provider.CouponProductArgumentProvider.From");
    }

    public final static class Builder {
        @NonNull
        public Bundle bundle = new Bundle();
    }
}
