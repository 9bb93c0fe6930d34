/*
 * Dagger factory that, on each get(), resolves the fragment and coupon service from their
 * providers, creates a fresh KeyinView on the fragment's context and hands it the service as its
 * message manager. Nothing is cached, so every call produces a new view.
 */
package com.torlanix.module.coupon.ui.my;

import androidx.fragment.app.Fragment;

import com.torlanix.module.coupon.service.CouponService;
import com.torlanix.module.coupon.ui.keyin.KeyinView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory that builds a KeyinView with the fragment's context and a CouponService.
 */
public final class ECouponViewProvider implements Factory<KeyinView> {
    private final Provider<Fragment> fragmentProvider;
    private final Provider<CouponService> serviceProvider;

    public ECouponViewProvider(Provider<Fragment> fragmentProvider, Provider<CouponService> serviceProvider) {
        this.fragmentProvider = fragmentProvider;
        this.serviceProvider = serviceProvider;
    }

    @Override
    public final KeyinView get() {
        Fragment fragment = fragmentProvider.get();
        CouponService m = serviceProvider.get();
        // Fragment.getContext() returns null while the fragment is detached, so get() should run
        // only after the fragment is attached.
        KeyinView view = new KeyinView(fragment.getContext());
        view.setMsgManager(m);
        // A just-constructed view is never null; the check only restates the factory's non-null
        // contract.
        return Preconditions.checkNotNull(view, "Cannot return null from a non-@Nullable @Provides method");
    }
}
