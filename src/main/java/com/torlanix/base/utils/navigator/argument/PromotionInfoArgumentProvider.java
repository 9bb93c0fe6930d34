/*
 * Passes a nested argument Bundle and an opened-from-shopping-cart flag to a promotion info page.
 * The Builder writes both, and the provider wraps the received Bundle, empty if null, and reads
 * the nested Bundle back.
 */
package com.torlanix.base.utils.navigator.argument;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class PromotionInfoArgumentProvider {
    @NonNull
    private Bundle bundle;

    public PromotionInfoArgumentProvider(@Nullable Bundle bundle) {
        if (bundle == null) {
            this.bundle = new Bundle();
        } else {
            this.bundle = bundle;
        }
    }

    /**
     * 目標帶有的 Bundle 資料
     */
    @Nullable
    public final Bundle getRealArgument() {
        // Returns null when no nested Bundle was stored under RealArgument.
        return bundle.getBundle("com.torlanix.base.utils.navigator.argument.provider.PromotionInfoArgumentProvider.RealArgument");
    }

    public final static class Builder {
        @NonNull
        public Bundle bundle = new Bundle();

        /**
         * 目標帶有的 Bundle 資料
         */
        public final Builder setRealArgument(@Nullable Bundle realArgument) {
            this.bundle.putBundle("com.torlanix.base.utils.navigator.argument.provider.PromotionInfoArgumentProvider.RealArgument", realArgument);
            return this;
        }

        /**
         * 進入此頁面，是否為開啟購物車頁面的動作
         */
        public final Builder setIsOpenFromShoppingCart(@Nullable Boolean isOpenFromShoppingCart) {
            // Boolean.TRUE.equals turns the nullable input into a primitive: null and FALSE both
            // store false, and only TRUE stores true.
            this.bundle.putBoolean("com.torlanix.base.utils.navigator.argument.provider.PromotionInfoArgumentProvider.IsOpenFromShoppingCart", Boolean.TRUE.equals(isOpenFromShoppingCart));
            return this;
        }
    }
}
