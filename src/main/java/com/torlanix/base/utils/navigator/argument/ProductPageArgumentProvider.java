/*
 * Builds the argument Bundle for a product page. The Builder's chained setters write a sale page
 * id, search text, a shopping-cart flag, a product code and a sale page kind under class-qualified
 * keys. The provider side only wraps a received Bundle, swapping null for an empty one, and
 * defines no getters.
 */
package com.torlanix.base.utils.navigator.argument;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ProductPageArgumentProvider {
    @NonNull
    public Bundle bundle;

    public ProductPageArgumentProvider(@Nullable Bundle bundle) {
        if (bundle == null) {
            this.bundle = new Bundle();
        } else {
            this.bundle = bundle;
        }
    }

    /**
     * There is no toBundle method, so the filled Bundle is reached through the public bundle field
     * after the setters are chained.
     */
    public final static class Builder {
        @NonNull
        public Bundle bundle = new Bundle();

        /**
         * The id is stored with putInt, so readers must use getInt; a getLong on this key finds no
         * long and returns its default.
         */
        public final Builder setSalePageId(int salePageId) {
            this.bundle.putInt("com.torlanix.base.utils.navigator.argument.provider.ProductPageArgumentProvider.SalePageId", salePageId);
            return this;
        }

        /**
         * 搜尋關鍵字
         */
        public final Builder setSearchText(@Nullable String searchText) {
            this.bundle.putString("com.torlanix.base.utils.navigator.argument.provider.ProductPageArgumentProvider.SearchText", searchText);
            return this;
        }

        /**
         * 是否是購物車
         */
        public final Builder setIsShoppingCart(boolean isShoppingCart) {
            this.bundle.putBoolean("com.torlanix.base.utils.navigator.argument.provider.ProductPageArgumentProvider.IsShoppingCart", isShoppingCart);
            return this;
        }

        /**
         * 商品貨號
         */
        public final Builder setCode(@Nullable String code) {
            this.bundle.putString("com.torlanix.base.utils.navigator.argument.provider.ProductPageArgumentProvider.Code", code);
            return this;
        }

        public final Builder setSalePageKindDef(@Nullable String salePageKindDef) {
            this.bundle.putString("com.torlanix.base.utils.navigator.argument.provider.ProductPageArgumentProvider.SalePageKindDef", salePageKindDef);
            return this;
        }
    }
}
