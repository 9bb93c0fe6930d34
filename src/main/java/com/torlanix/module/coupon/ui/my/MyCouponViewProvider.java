/*
 * Dagger factory that builds a new MyCouponView on the fragment's context for each get() and sets
 * its CouponAnalytics, which MyCouponFragment.onResume relies on. The fragment must be attached,
 * since getContext() returns null otherwise.
 */
package com.torlanix.module.coupon.ui.my;

import androidx.fragment.app.Fragment;

import com.torlanix.module.coupon.service.CouponAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MyCouponViewProvider implements Factory<MyCouponView> {
    private final Provider<Fragment> fragmentProvider;
    private final Provider<CouponAnalytics> analyticsProvider;

    public MyCouponViewProvider(Provider<Fragment> fragmentProvider, Provider<CouponAnalytics> analyticsProvider) {
        this.fragmentProvider = fragmentProvider;
        this.analyticsProvider = analyticsProvider;
    }

    @Override
    public final MyCouponView get() {
        Fragment fragment = fragmentProvider.get();
        CouponAnalytics analytics = analyticsProvider.get();
        MyCouponView view = new MyCouponView(fragment.getContext());
        view.setCouponAnalytics(analytics);
        // A just-constructed view is never null; the check only restates the factory's non-null
        // contract.
        return Preconditions.checkNotNull(view, "Cannot return null from a non-@Nullable @Provides method");
    }
}
