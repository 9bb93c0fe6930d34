/*
 * Carries one Destination string between pages. The Builder puts it with setDestination, and the
 * provider wraps a received Bundle, treating null as empty, and reads it back under the same key.
 */
package com.torlanix.base.utils.navigator.argument;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class CouponListArgumentProvider {
    @NonNull
    private Bundle bundle;

    public CouponListArgumentProvider(@Nullable Bundle bundle) {
        if (bundle == null) {
            this.bundle = new Bundle();
        } else {
            this.bundle = bundle;
        }
    }

    @Nullable
    public final String getDestination() {
        return bundle.getString("com.torlanix.base.utils.navigator.argument.provider.CouponListArgumentProvider.Destination");
    }

    /**
     * Unlike getDestination, this falls back to defaultValue both when the key is missing and when
     * null was stored; after setDestination(null), a call with "home" returns "home" while
     * getDestination returns null.
     */
    public final String getDestinationOrDefault(String defaultValue) {
        return bundle.getString("com.torlanix.base.utils.navigator.argument.provider.CouponListArgumentProvider.Destination", defaultValue);
    }

    public final static class Builder {
        @NonNull
        public Bundle bundle = new Bundle();

        /**
         * @param destination 連結瀏覽的目的頁面
         */
        public final Builder setDestination(@Nullable String destination) {
            // Writing again replaces the earlier value, and returning this lets setter calls
            // chain.
            this.bundle.putString("com.torlanix.base.utils.navigator.argument.provider.CouponListArgumentProvider.Destination", destination);
            return this;
        }
    }
}
