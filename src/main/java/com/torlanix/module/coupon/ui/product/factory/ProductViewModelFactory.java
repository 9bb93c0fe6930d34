/*
 * Dagger factory that passes two strings from its providers, title first and subtitle second, to
 * CouponProductModule.provideCouponProductAdapter on every get() call.
 */
package com.torlanix.module.coupon.ui.product.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProductViewModelFactory implements Factory {
    private final Provider<String> titleProvider;
    private final Provider<String> subtitleProvider;

    public ProductViewModelFactory(Provider<String> titleProvider, Provider<String> subtitleProvider) {
        this.titleProvider = titleProvider;
        this.subtitleProvider = subtitleProvider;
    }

    @Override
    public final Object get() {
        // A null from the module method is rejected by checkNotNull, which throws with the given
        // message instead of returning it.
        return Preconditions.checkNotNull(CouponProductModule.provideCouponProductAdapter(titleProvider.get(), subtitleProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
