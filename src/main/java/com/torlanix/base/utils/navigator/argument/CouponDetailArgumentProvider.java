/*
 * Reads the From string out of a wrapped argument Bundle, substituting an empty Bundle for null so
 * the getter never has to check the bundle itself.
 */
package com.torlanix.base.utils.navigator.argument;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class CouponDetailArgumentProvider {
    @NonNull
    public Bundle bundle;

    public CouponDetailArgumentProvider(@Nullable Bundle bundle) {
        if (bundle == null) {
            this.bundle = new Bundle();
        } else {
            this.bundle = bundle;
        }
    }

    /**
     * Returns null when the From key is absent, because this Bundle.getString call has no default.
     */
    @Nullable
    public final String getFrom() {
        return bundle.getString("com.torlanix.base.utils.navigator.argument.provider.CouponDetailArgumentProvider.From");
    }

    public final static class Builder {
        @NonNull
        public Bundle bundle = new Bundle();
    }
}
