/*
 * Moves a promotion id and a shopping-cart flag between pages. The Builder writes them with
 * chained setters and toBundle returns its Bundle. The provider wraps the received Bundle, empty
 * for null, and reads both back with fixed fallbacks.
 */
package com.torlanix.base.utils.navigator.argument;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class PromotionPageArgumentProvider {
    @NonNull
    private Bundle bundle;

    public PromotionPageArgumentProvider(@Nullable Bundle bundle) {
        if (bundle == null) {
            this.bundle = new Bundle();
        } else {
            this.bundle = bundle;
        }
    }

    /**
     * 促銷編號
     */
    public final int getPromotionId(int defaultValue) {
        // Reads the promotionId int with a fallback of 0; for example, a Bundle built without
        // setPromotionId yields 0.
        return bundle.getInt("com.torlanix.base.utils.navigator.argument.provider.PromotionPageArgumentProvider.promotionId",
                0);
    }

    /**
     * 是否從購物車進入此頁
     */
    public final boolean isShoppingCart(boolean defaultValue) {
        // Returns false when isShoppingCart was never set.
        return bundle.getBoolean("com.torlanix.base.utils.navigator.argument.provider.PromotionPageArgumentProvider.isShoppingCart"
                , false);
    }

    public final static class Builder {
        @NonNull
        public Bundle bundle = new Bundle();

        public final Builder setPromotionId(int promotionId) {
            this.bundle.putInt("com.torlanix.base.utils.navigator.argument.provider.PromotionPageArgumentProvider.promotionId", promotionId);
            return this;
        }

        public final Builder setIsShoppingCart(boolean isShoppingCart) {
            this.bundle.putBoolean("com.torlanix.base.utils.navigator.argument.provider.PromotionPageArgumentProvider.isShoppingCart", isShoppingCart);
            return this;
        }

        /**
         * Returns the Builder's own Bundle, not a new one.
         */
        public final Bundle toBundle() {
            return this.bundle;
        }
    }
}
